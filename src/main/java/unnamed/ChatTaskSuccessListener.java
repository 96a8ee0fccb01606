package unnamed;

import android.view.View;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.belrotro.sangfy.ChatActivity;

/**
 * Kind 1: the answer to "does the peer follow me", after "do I follow the peer" (following). When
 * both follow each other the chat opens as a normal one; otherwise the request state is taken from
 * the conversation document.
 */
public final class ChatTaskSuccessListener implements OnSuccessListener {
    public final int kind;
    public final ChatActivity activity;
    public final String userName;
    public final boolean following;

    public ChatTaskSuccessListener(int kind, ChatActivity activity, String userName, boolean following) {
        this.kind = kind;
        this.activity = activity;
        this.userName = userName;
        this.following = following;
    }

    @Override
    public final void onSuccess(Object result) {
        ChatActivity a = this.activity;
        if (a.isFinishing() || a.isDestroyed()) return;
        DocumentSnapshot follower = (DocumentSnapshot) result;
        if (following && follower != null && follower.exists()) {
            a.pendingRequestFlag = false;
            if (a.requestBanner != null) a.requestBanner.setVisibility(View.GONE);
            if (a.senderRequestNotice != null) a.senderRequestNotice.setVisibility(View.GONE);
            if (a.chatInputLayout != null) a.chatInputLayout.setVisibility(View.VISIBLE);
            return;
        }
        a.refreshRequestBanner(userName, false);
    }
}
