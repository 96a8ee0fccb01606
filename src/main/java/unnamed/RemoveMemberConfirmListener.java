/*
 * Removes a group member with a single update of the conversation document. Only after that update
 * succeeds does it delete the member's document in the members subcollection, post a system
 * message and show a toast. If the update fails, only a failure toast is shown.
 */
package unnamed;

import android.widget.Toast;

import com.belrotro.sangfy.models.GroupMember;
import com.belrotro.sangfy.ui.messages.GroupInfoActivity;
import com.google.firebase.firestore.FieldValue;

import java.util.HashMap;

/**
 * Confirmed removal of a member (kind 0): takes the uid out of memberIds, adminIds and
 * memberRoles, records under removedMembers who removed it (the name the removed member's chat
 * shows), deletes its members document and posts a system message.
 */
public final class RemoveMemberConfirmListener implements Runnable {
    public final GroupInfoActivity activity;
    public final GroupMember member;
    public final int kind;

    public RemoveMemberConfirmListener(GroupInfoActivity activity, GroupMember member, int kind) {
        this.activity = activity;
        this.member = member;
        this.kind = kind;
    }

    @Override
    public final void run() {
        GroupInfoActivity activity = this.activity;
        String uid = this.member.getUid();
        String name = this.member.getName();
        HashMap<String, Object> update = new HashMap<>();
        update.put("memberIds", FieldValue.arrayRemove(uid));
        update.put("adminIds", FieldValue.arrayRemove(uid));
        // Dotted keys address single map entries, so only this member's role is deleted and only
        // its removedMembers entry is set; other members' entries stay untouched.
        update.put("memberRoles." + uid, FieldValue.delete());
        update.put("removedMembers." + uid, activity.currentUserName);
        update.put("updatedAt", FieldValue.serverTimestamp());
        // A single update call, so the array removals, the map changes and the timestamp are
        // applied to the document together.
        activity.firestore.collection("conversations").document(activity.conversationId).update(update)
                .addOnSuccessListener(unused -> {
                    activity.firestore.collection("conversations").document(activity.conversationId).collection("members").document(uid).delete();
                    activity.sendSystemMessage(activity.currentUserName + " removed " + name);
                    Toast.makeText(activity, "Removed " + name + " from the group", Toast.LENGTH_SHORT).show();
                })
                .addOnFailureListener(e -> Toast.makeText(activity, "Failed to remove member", Toast.LENGTH_SHORT).show());
    }
}
