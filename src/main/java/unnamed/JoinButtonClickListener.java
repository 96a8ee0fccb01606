/*
 * Handles clicks on the join-group screen, with action choosing what a click does. Actions 0 and 1
 * and the default each disable the primary button, relabel it and start a Firestore write on
 * conversations/<groupId>. The outcome of that write goes to JoinGroupListener and
 * JoinGroupFailureListener with their own codes. Actions 2 to 4 close the activity, and 5 calls
 * its g method.
 */
package unnamed;

import android.view.View;

import com.belrotro.sangfy.models.GroupJoinRequest;
import com.belrotro.sangfy.ui.messages.JoinGroupActivity;

import java.util.HashMap;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.SetOptions;

public final class JoinButtonClickListener implements View.OnClickListener {

    // Selects which of the activity's buttons this listener serves.
    public final int action;
    public final JoinGroupActivity activity;

    public JoinButtonClickListener(JoinGroupActivity joinGroupActivity, int i) {
        this.action = i;
        this.activity = joinGroupActivity;
    }

    @Override
    public final void onClick(android.view.View view) {
        JoinGroupActivity joinGroupActivity = this.activity;
        switch (this.action) {
            case 0:
                // Disabling the button before the asynchronous write keeps a second tap from
                // starting another write while the first is pending.
                joinGroupActivity.btnPrimaryJoinAction.setEnabled(false);
                joinGroupActivity.btnPrimaryJoinAction.setText("Cancelling...");
                // The request document is keyed by the current user's id, so each user has at most
                // one join request per group, and deleting that one document cancels it.
                joinGroupActivity.firestore.collection("conversations").document(joinGroupActivity.groupId).collection("joinRequests").document(joinGroupActivity.currentUserId).delete().addOnSuccessListener(new JoinGroupListener(joinGroupActivity, 1)).addOnFailureListener(new JoinGroupFailureListener(joinGroupActivity, 2));
                return;
            case 1:
                joinGroupActivity.btnPrimaryJoinAction.setEnabled(false);
                joinGroupActivity.btnPrimaryJoinAction.setText("Sending Request...");
                GroupJoinRequest request = new GroupJoinRequest(joinGroupActivity.currentUserId, joinGroupActivity.userName, joinGroupActivity.fallbackUserName, joinGroupActivity.userAvatarUrl, System.currentTimeMillis());
                // With SetOptions.merge the fields of GroupJoinRequest are written over any
                // existing request document without removing fields the object doesn't set.
                joinGroupActivity.firestore.collection("conversations").document(joinGroupActivity.groupId).collection("joinRequests").document(joinGroupActivity.currentUserId).set(request, SetOptions.merge()).addOnSuccessListener(new JoinGroupListener(joinGroupActivity, 2)).addOnFailureListener(new JoinGroupFailureListener(joinGroupActivity, 3));
                return;
            case 2:
                int backFlags = JoinGroupActivity.NO_FLAGS;
                joinGroupActivity.finish();
                return;
            case 3:
                int closeFlags = JoinGroupActivity.NO_FLAGS;
                joinGroupActivity.finish();
                return;
            case 4:
                int dismissFlags = JoinGroupActivity.NO_FLAGS;
                joinGroupActivity.finish();
                return;
            case 5:
                int openFlags = JoinGroupActivity.NO_FLAGS;
                joinGroupActivity.g();
                return;
            default:
                joinGroupActivity.btnPrimaryJoinAction.setEnabled(false);
                joinGroupActivity.btnPrimaryJoinAction.setText("Joining Group...");
                HashMap hashMap = new HashMap();
                // arrayUnion adds the id only if it is not already in memberIds, so joining twice
                // leaves one entry.
                hashMap.put("memberIds", FieldValue.arrayUnion(joinGroupActivity.currentUserId));
                // In update the dotted keys are field paths. Only this user's entry in the
                // memberRoles map is set and only their entry in removedMembers is deleted, so the
                // other members' entries stay unchanged.
                hashMap.put("memberRoles." + joinGroupActivity.currentUserId, "member");
                hashMap.put("removedMembers." + joinGroupActivity.currentUserId, FieldValue.delete());
                hashMap.put("lastMessage", joinGroupActivity.userName + " joined the group 🎉");
                hashMap.put("lastMessageSenderName", joinGroupActivity.userName);
                hashMap.put("lastMessageIsEncrypted", Boolean.FALSE);
                hashMap.put("lastMessageSenderId", joinGroupActivity.currentUserId);
                // This is the client clock in milliseconds. lastMessageAt and updatedAt are filled
                // from FieldValue.serverTimestamp().
                hashMap.put("lastMessageTimeMillis", Long.valueOf(System.currentTimeMillis()));
                hashMap.put("lastMessageAt", FieldValue.serverTimestamp());
                hashMap.put("updatedAt", FieldValue.serverTimestamp());
                // update fails if the conversation document does not exist, and then the failure
                // listener with code 1 is called.
                joinGroupActivity.firestore.collection("conversations").document(joinGroupActivity.groupId).update(hashMap).addOnSuccessListener(new JoinGroupListener(joinGroupActivity, 0)).addOnFailureListener(new JoinGroupFailureListener(joinGroupActivity, 1));
                return;
        }
    }
}
