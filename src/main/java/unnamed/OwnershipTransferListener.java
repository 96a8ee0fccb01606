/*
 * Builds one Firestore update for the group's conversation document and applies it in a single
 * update call, so all the role fields change together or not at all. On success a system message
 * and a toast follow; on failure only a toast is shown.
 */
package unnamed;

import android.widget.Toast;

import com.belrotro.sangfy.models.GroupMember;
import com.belrotro.sangfy.ui.messages.GroupInfoActivity;
import com.google.firebase.firestore.FieldValue;

import java.util.HashMap;

/**
 * Confirmed ownership transfer: the member becomes owner (createdBy and ownerId, which the screen
 * reads the owner from) and the current owner stays an admin.
 */
public final class OwnershipTransferListener implements Runnable {
    public final GroupInfoActivity activity;
    public final GroupMember member;
    public final int kind;

    public OwnershipTransferListener(GroupInfoActivity activity, GroupMember member, int kind) {
        this.activity = activity;
        this.member = member;
        this.kind = kind;
    }

    @Override
    public final void run() {
        GroupInfoActivity activity = this.activity;
        String uid = this.member.getUid();
        HashMap<String, Object> update = new HashMap<>();
        update.put("createdBy", uid);
        update.put("ownerId", uid);
        // arrayUnion adds both uids to adminIds without duplicating one already present, so the
        // new owner and the previous owner are both listed as admins.
        update.put("adminIds", FieldValue.arrayUnion(uid, activity.currentUserId));
        // The dotted key changes only that entry of the memberRoles map; other members' roles stay
        // as they are.
        update.put("memberRoles." + uid, "owner");
        update.put("memberRoles." + activity.currentUserId, "admin");
        // The server fills in the timestamp, so the device clock does not affect updatedAt.
        update.put("updatedAt", FieldValue.serverTimestamp());
        activity.firestore.collection("conversations").document(activity.conversationId).update(update)
                .addOnSuccessListener(unused -> {
                    // The system message is sent only after the update succeeds, so the chat never
                    // announces a transfer that failed.
                    activity.sendSystemMessage(activity.currentUserName + " made " + this.member.getName() + " the group owner 👑");
                    Toast.makeText(activity, "Ownership transferred to " + this.member.getName() + " 👑", Toast.LENGTH_SHORT).show();
                })
                .addOnFailureListener(e -> Toast.makeText(activity, "Failed to transfer ownership", Toast.LENGTH_SHORT).show());
    }
}
