package unnamed;

import com.google.android.gms.tasks.OnFailureListener;
import com.belrotro.sangfy.models.User;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A failed look-up while sorting group members (GroupRepository). Kind 0: the user's document
 * could not be read, so the privacy check runs on the user's own value. Kind 1: the chat look-up
 * of a "my chats" user failed, so that user gets an invite, as when no chat exists.
 */
public final class GroupAddFailureListener implements OnFailureListener {
    public final int kind;
    public DocumentResultHandler check;
    public ArrayList invited;
    public User user;
    public AtomicInteger remaining;
    public MultiTask callback;
    public ArrayList direct;

    public GroupAddFailureListener(DocumentResultHandler check, int kind) {
        this.kind = kind;
        this.check = check;
    }

    public GroupAddFailureListener(ArrayList invited, User user, AtomicInteger remaining, MultiTask callback, ArrayList direct, int kind) {
        this.kind = kind;
        this.invited = invited;
        this.user = user;
        this.remaining = remaining;
        this.callback = callback;
        this.direct = direct;
    }

    @Override
    public void onFailure(Exception e) {
        if (kind == 0) {
            check.onSuccess(null);
            return;
        }
        synchronized (invited) {
            invited.add(user);
        }
        if (remaining.decrementAndGet() == 0) {
            callback.onMembersResolved(direct, invited);
        }
    }
}
