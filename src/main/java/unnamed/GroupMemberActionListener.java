/*
 * Handles a tap on one entry of a group member's bottom-sheet menu, with each listener bound to a
 * single member and an action code. Every branch first dismisses the sheet. It then opens a
 * one-to-one chat, changes the member's admin role, or hands off to the activity's confirmation
 * step for ownership transfer or removal. Role changes happen only when the activity's isOwner
 * flag is set. They update the member object, roleByUid and pendingMembers and refresh the list,
 * then write the same change to the conversation document in Firestore.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.belrotro.sangfy.ChatActivity;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.models.GroupMember;
import com.belrotro.sangfy.ui.messages.GroupInfoActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import com.google.firebase.firestore.FieldValue;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class GroupMemberActionListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 chat, 1 demote to member, 2 promote to admin, 3 ownership
     * transfer, and 4 or any other value removal.
     */
    public final int action;
    public final GroupInfoActivity activity;
    public final BottomSheetDialog dialog;
    public final GroupMember member;

    public GroupMemberActionListener(GroupInfoActivity activity, BottomSheetDialog dialog, GroupMember member, int action) {
        this.action = action;
        this.activity = activity;
        this.dialog = dialog;
        this.member = member;
    }
    @Override
    public void onClick(View view) {
        int i = GroupInfoActivity.REQUEST_CODE;
        // One server-timestamp sentinel serves both role branches; Firestore replaces it with the
        // server's time when the update is applied.
        FieldValue timestampSentinel = FieldValue.serverTimestamp();
        GroupMember member = this.member;
        GroupInfoActivity activity = this.activity;
        BottomSheetDialog dialog = this.dialog;
        switch (this.action) {
            case 0:
                // getClass() throws NullPointerException on a null activity before the dialog is
                // touched.
                activity.getClass();
                dialog.dismiss();
                // Opens ChatActivity as a direct conversation, passing the member's uid, name and
                // avatar with is_group set to false.
                Intent dmIntent = new Intent(activity, ChatActivity.class);
                dmIntent.putExtra("user_id", member.getUid());
                dmIntent.putExtra("user_name", member.getName());
                dmIntent.putExtra("user_avatar", member.getAvatarUrl());
                dmIntent.putExtra("is_group", false);
                activity.startActivity(dmIntent);
                break;

            case 1:
                activity.getClass();
                dialog.dismiss();
                if (!activity.isOwner) {
                    Toast.makeText(activity, "Only the group owner can dismiss admins \uD83D\uDD12", Toast.LENGTH_SHORT).show();
                } else {
                    // Local state changes first so the list redraws at once; the Firestore write
                    // follows, and its outcome goes to the success and failure listeners.
                    String uid = member.getUid();
                    Object[] updateAdmins = new Object[]{uid};
                    member.setRole("member");
                    activity.roleByUid.put(uid, "member");
                    // Removing the uid here mirrors the arrayRemove on adminIds below.
                    activity.pendingMembers.remove(uid);
                    activity.refreshMemberList();
                    Map<String, Object> partialUpdate = new HashMap<>();
                    partialUpdate.put("adminIds", FieldValue.arrayRemove(updateAdmins));
                    // The dotted key updates only this uid's entry inside the memberRoles map and
                    // leaves other members' roles untouched.
                    partialUpdate.put("memberRoles." + uid, "member");
                    partialUpdate.put("updatedAt", timestampSentinel);
                    activity.firestore.collection("conversations")
                            .document(activity.conversationId)
                            .update(partialUpdate)
                            .addOnSuccessListener(
                                    new RoleUpdateSuccessListener(activity, uid, member, 1)
                            )
                            .addOnFailureListener(new RoleUpdateFailureListener(activity, 4));
                }
                break;

            case 2:
                activity.getClass();
                dialog.dismiss();
                if (!activity.isOwner) {
                    Toast.makeText(activity, "Only the group owner can assign admin roles \uD83D\uDD12", Toast.LENGTH_SHORT).show();
                } else {
                    String uid = member.getUid();
                    member.setRole("admin");
                    activity.roleByUid.put(uid, "admin");
                    ArrayList<String> list = activity.pendingMembers;
                    // The contains check keeps the uid from being listed twice if the member is
                    // promoted again.
                    if (!list.contains(uid)) {
                        list.add(uid);
                    }
                    activity.refreshMemberList();
                    Map<String, Object> partialUpdate = new HashMap<>();
                    // arrayUnion adds the uid only if adminIds lacks it, matching the duplicate
                    // guard above.
                    partialUpdate.put("adminIds", FieldValue.arrayUnion(uid));
                    partialUpdate.put("memberRoles." + uid, "admin");
                    partialUpdate.put("updatedAt", timestampSentinel);
                    activity.firestore.collection("conversations")
                            .document(activity.conversationId)
                            .update(partialUpdate)
                            .addOnSuccessListener(
                                    new RoleUpdateSuccessListener(activity, uid, member, 0)
                            )
                            .addOnFailureListener(new RoleUpdateFailureListener(activity, 3));
                }
                break;

            case 3:
                activity.getClass();
                dialog.dismiss();
                if (!activity.isOwner) {
                    Toast.makeText(activity, "Only the current owner can transfer ownership \uD83D\uDD12", Toast.LENGTH_SHORT).show();
                } else {
                    // Only asks for confirmation here; the transfer itself is left to the
                    // OwnershipTransferListener passed to the dialog.
                    activity.showConfirmDialog(
                            "\uD83D\uDC51",
                            R.drawable.bg_badge_gold,
                            "Transfer Group Ownership?",
                            "Are you sure you want to transfer ownership to " + member.getName() + "? You will remain as a group admin.",
                            member,
                            "Transfer Ownership",
                            R.drawable.bg_pill_active,
                            new OwnershipTransferListener(activity, member, 1)
                    );
                }
                break;

            case 4:
                activity.getClass();
                dialog.dismiss();
                // Removal goes straight to the activity's confirmation step for this member.
                activity.confirmRemoveMember(member);
                break;
            default:
                activity.getClass();
                dialog.dismiss();
                activity.confirmRemoveMember(member);
                break;
        }
    }
}
