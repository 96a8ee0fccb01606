/*
 * Runs a group-info action after the user confirms it, writes to the conversation document in
 * Firestore and reports through toasts. Kind 0 removes the current user from the member and admin
 * lists and drops their role entry, then hands a system-message text to SuccessDispatcher2. Any
 * other kind deletes the whole conversation document and closes the screen once the server
 * confirms.
 */
package unnamed;

import android.widget.Toast;

import com.belrotro.sangfy.ui.messages.GroupInfoActivity;
import com.google.firebase.firestore.FieldValue;

import java.util.HashMap;

/**
 * Confirmed group actions; kind 0 leaves the group (SuccessDispatcher2 11 then deletes the
 * members document, posts the system message and closes), 1 deletes the group (owner).
 */
public final class GroupConfirmAction implements Runnable {
    public final GroupInfoActivity activity;
    /**
     * 0 leaves the group; every other value deletes it.
     */
    public final int kind;

    public GroupConfirmAction(GroupInfoActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        GroupInfoActivity activity = this.activity;
        if (this.kind == 0) {
            String me = activity.currentUserId;
            HashMap<String, Object> update = new HashMap<>();
            // arrayRemove and FieldValue.delete act on the server copy, so the lists need not be
            // read first, and an id that is already absent changes nothing.
            update.put("memberIds", FieldValue.arrayRemove(me));
            update.put("adminIds", FieldValue.arrayRemove(me));
            update.put("memberRoles." + me, FieldValue.delete());
            update.put("updatedAt", FieldValue.serverTimestamp());
            activity.firestore.collection("conversations").document(activity.conversationId).update(update)
                    .addOnSuccessListener(new SuccessDispatcher2(11, activity, activity.currentUserName + " left the group"))
                    .addOnFailureListener(e -> Toast.makeText(activity, "Failed to leave group", Toast.LENGTH_SHORT).show());
            return;
        }
        // Firestore deletes only this document here; subcollections such as messages are not
        // removed with it.
        activity.firestore.collection("conversations").document(activity.conversationId).delete()
                .addOnSuccessListener(unused -> {
                    Toast.makeText(activity, "Group deleted", Toast.LENGTH_SHORT).show();
                    // finish runs only after a confirmed delete, so a failed delete keeps the
                    // screen open and shows the failure toast.
                    activity.finish();
                })
                .addOnFailureListener(e -> Toast.makeText(activity, "Failed to delete group", Toast.LENGTH_SHORT).show());
    }
}
