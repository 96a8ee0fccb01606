package unnamed;

import com.belrotro.sangfy.ChatActivity;
import com.google.android.gms.tasks.OnFailureListener;

import java.util.HashMap;

/**
 * The follower check before a chat message (TaskSuccessHandler kind 3) failed: the conversation
 * update goes ahead as when no follower document was found (MultiSuccessListener kind 0).
 */
public final class MultiFailureListener implements OnFailureListener {
    public final ChatActivity chatActivity;
    public final boolean exists;
    public final HashMap update;
    public final String recipientName;

    public MultiFailureListener(ChatActivity chatActivity, boolean exists, HashMap update, String recipientName) {
        this.chatActivity = chatActivity;
        this.exists = exists;
        this.update = update;
        this.recipientName = recipientName;
    }

    @Override
    public void onFailure(Exception e) {
        new MultiSuccessListener(chatActivity, exists, update, null, recipientName).onSuccess(null);
    }
}
