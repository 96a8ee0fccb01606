package unnamed;

import com.google.android.gms.tasks.OnFailureListener;
import com.belrotro.sangfy.ChatActivity;

/**
 * A follow lookup that fails counts as no follow: the request state is then taken from the
 * conversation document.
 */
public final class ChatFollowFailureListener implements OnFailureListener {
    public final ChatActivity activity;
    public final String userName;

    public ChatFollowFailureListener(ChatActivity activity, String userName) {
        this.activity = activity;
        this.userName = userName;
    }

    @Override
    public final void onFailure(Exception e) {
        if (activity.isFinishing() || activity.isDestroyed()) return;
        activity.refreshRequestBanner(userName, false);
    }
}
