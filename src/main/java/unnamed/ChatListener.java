package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.belrotro.sangfy.ChatActivity;

/**
 * Completion of the chat's read-marking write (kind 0 the update, kind 1 its merge fallback): the
 * unread badge is recounted either way.
 */
public final class ChatListener implements OnCompleteListener {
    public final ChatActivity activity;
    public final int kind;

    public ChatListener(ChatActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onComplete(Task task) {
        BadgeUpdater.refresh(activity);
    }
}
