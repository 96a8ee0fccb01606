package unnamed;

import com.google.firebase.firestore.FirebaseFirestore;
import com.belrotro.sangfy.models.User;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Group membership: which picked users may be put in a group directly and which get an invite
 * instead, by each one's groupAddPrivacy (the check is DocumentResultHandler mode 3).
 */
public final class GroupRepository {

    private GroupRepository() {
    }

    /**
     * Sorts the picked users and hands both lists to callback.onMembersResolved(direct, invited)
     * once every check has answered: MultiTask kind 0 then creates the group, the other kinds add
     * the direct members to an existing group.
     */
    public static void createGroup(FirebaseFirestore db, String currentUid, List users, MultiTask callback) {
        ArrayList direct = new ArrayList();
        ArrayList invited = new ArrayList();
        if (users.isEmpty()) {
            callback.onMembersResolved(direct, invited);
            return;
        }
        AtomicInteger remaining = new AtomicInteger(users.size());
        for (Object item : users) {
            User user = (User) item;
            DocumentResultHandler check = new DocumentResultHandler(user, invited, remaining, callback, direct,
                    user.getUid(), currentUid, db);
            db.collection("users").document(user.getUid()).get()
                    .addOnSuccessListener(check)
                    .addOnFailureListener(new GroupAddFailureListener(check, 0));
        }
    }

    /** Adding members to an existing group takes the same steps. */
    public static void addMembers(FirebaseFirestore db, String currentUid, List users, MultiTask callback) {
        createGroup(db, currentUid, users, callback);
    }
}
