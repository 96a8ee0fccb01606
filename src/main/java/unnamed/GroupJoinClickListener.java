/*
 * Click handler for a group join request. Kind 0 adds the requester to the conversation, and any
 * other kind deletes the request. Both paths reach Firestore through the GroupInfoActivity held by
 * the owner adapter's BooleanCallback. If that callback is null, a click does nothing. Adding
 * writes one update to the conversation document that makes the requester a member and refreshes
 * the last-message summary. On success it runs StoryShareTask, and on failure FailureDispatcher.
 * Deleting removes the requester's document under joinRequests and runs TaskSuccessHandler on
 * success.
 */
package unnamed;

import android.view.View;

import com.belrotro.sangfy.models.GroupJoinRequest;
import com.belrotro.sangfy.ui.messages.GroupInfoActivity;

import java.util.HashMap;
import com.google.firebase.firestore.FieldValue;

public final class GroupJoinClickListener implements android.view.View.OnClickListener {

    public final int kind;
    public final MultiTypeAdapter owner;
    public final GroupJoinRequest request;

    public GroupJoinClickListener(MultiTypeAdapter owner, GroupJoinRequest request, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final void onClick(View it) {
        switch (kind) {
            case 0:
                BooleanCallback owner = (BooleanCallback) this.owner.owner;
                if (owner != null) {
                    GroupJoinRequest request = this.request;
                    String uid = request.getUid();
                    HashMap map0 = new HashMap();
                    // arrayUnion adds the uid only if memberIds does not already hold it, so a
                    // repeated click does not duplicate the member.
                    map0.put("memberIds", FieldValue.arrayUnion(new Object[]{uid}));
                    // A dotted key in update addresses a nested map field, so this sets only
                    // memberRoles entry for this uid and leaves the other roles in place.
                    StringBuilder nested = new StringBuilder("memberRoles.");
                    nested.append(uid);
                    map0.put(nested.toString(), "member");
                    StringBuilder nested2 = new StringBuilder("removedMembers.");
                    nested2.append(uid);
                    // FieldValue.delete removes this uid's entry from removedMembers in the same
                    // write.
                    map0.put(nested2.toString(), FieldValue.delete());
                    StringBuilder nested3 = new StringBuilder();
                    nested3.append(request.getName());
                    nested3.append(" joined the group 🎉");
                    String lastMessage = nested3.toString();
                    map0.put("lastMessage", lastMessage);
                    map0.put("lastMessageIsEncrypted", false);
                    map0.put("lastMessageSenderName", request.getName());
                    map0.put("lastMessageSenderId", uid);
                    // lastMessageTimeMillis takes the device clock, while lastMessageAt and
                    // updatedAt get the server's time when the write is applied.
                    map0.put("lastMessageTimeMillis", System.currentTimeMillis());
                    // One sentinel serves both fields; each is replaced with the server timestamp
                    // on write.
                    FieldValue serverTimestampValue = FieldValue.serverTimestamp();
                    map0.put("lastMessageAt", serverTimestampValue);
                    map0.put("updatedAt", serverTimestampValue);
                    GroupInfoActivity groupActivity = (GroupInfoActivity) owner.activity;
                    // Firestore update fails if the conversation document does not exist. The
                    // success task receives the uid and the summary text built above, with kind 4.
                    groupActivity.firestore.collection("conversations").document(groupActivity.conversationId).update(map0).addOnSuccessListener(new StoryShareTask(owner, uid, lastMessage, (MultiTypeAdapter[]) owner.adapters, (View) owner.view, request, 4)).addOnFailureListener(new FailureDispatcher(owner, 15));
                }
                return;
            default:
                BooleanCallback owner2 = (BooleanCallback) this.owner.owner;
                if (owner2 != null) {
                    GroupJoinRequest request2 = this.request;
                    String uid2 = request2.getUid();
                    GroupInfoActivity activity = (GroupInfoActivity) owner2.activity;
                    // Only a success listener is attached, so a failed delete triggers no callback
                    // from this code.
                    activity.firestore.collection("conversations").document(activity.conversationId).collection("joinRequests").document(uid2).delete().addOnSuccessListener(new TaskSuccessHandler(owner2, (MultiTypeAdapter[]) owner2.adapters, uid2, (View) owner2.view));
                }
                return;
        }
    }
}
