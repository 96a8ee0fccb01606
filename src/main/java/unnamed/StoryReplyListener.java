/*
 * Builds the Firestore writes for a direct conversation between sender and receiver that carries a
 * story reply: one member document for each of them under the conversation's members
 * subcollection, and the conversation document, whose last-message fields quote the reply text.
 * isRequest chooses between a pending message request and an accepted conversation, and it also
 * picks the toast text. Every write is a merge, so fields not in these maps keep their stored
 * values.
 */
package unnamed;

import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.SetOptions;
import com.belrotro.sangfy.ui.home.ViewStoryActivity;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Runs once the preceding task succeeds and ignores its result. It issues both member writes, then
 * the conversation write, all with the same merge options, and shows a toast just before the
 * conversation write is issued.
 */
public final class StoryReplyListener implements OnSuccessListener {
    public final ViewStoryActivity activity;
    public final String conversationId;
    public final String senderId;
    public final String receiverId;
    public final String replyText;
    public final long timeMillis;
    /**
     * Written only to the sender's member document; the receiver's member map has no
     * lastReadMessageId.
     */
    public final String lastReadMessageId;
    public final boolean isRequest;
    public final String recipientName;

    public StoryReplyListener(ViewStoryActivity activity, String conversationId, String senderId, String receiverId, String replyText, long timeMillis, String lastReadMessageId, boolean isRequest, String recipientName) {
        this.activity = activity;
        this.conversationId = conversationId;
        this.senderId = senderId;
        this.receiverId = receiverId;
        this.replyText = replyText;
        this.timeMillis = timeMillis;
        this.lastReadMessageId = lastReadMessageId;
        this.isRequest = isRequest;
        this.recipientName = recipientName;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        int i = ViewStoryActivity.INITIAL_INDEX;
        ViewStoryActivity viewStoryActivity = this.activity;
        viewStoryActivity.getClass();
        HashMap conversation = new HashMap();
        String conversationId = this.conversationId;
        conversation.put("conversationId", conversationId);
        conversation.put("type", "direct");
        String senderId = this.senderId;
        String receiverId = this.receiverId;
        // memberIds is written as a plain list, so the merge replaces the whole stored array with
        // these two ids.
        conversation.put("memberIds", Arrays.asList(senderId, receiverId));
        conversation.put("lastMessage", "Replied to story: " + this.replyText);
        conversation.put("lastMessageSenderId", senderId);
        conversation.put("lastSenderId", senderId);
        // One FieldValue.serverTimestamp() value fills lastMessageAt, updatedAt and both joinedAt fields.
        // lastMessageTimeMillis below carries the device clock instead.
        FieldValue serverTimestamp = FieldValue.serverTimestamp();
        conversation.put("lastMessageAt", serverTimestamp);
        conversation.put("updatedAt", serverTimestamp);
        conversation.put("lastMessageTimeMillis", Long.valueOf(this.timeMillis));
        conversation.put("lastMessageIsEncrypted", Boolean.FALSE);
        // A server-side increment raises unreadCount by 1 per reply without reading the stored
        // value first, so concurrent replies each count.
        conversation.put("unreadCount", FieldValue.increment(1L));
        // The sender's own counter is set to 0, while the receiver's counter and unreadCount both
        // get FieldValue.d(1L).
        HashMap unreadCounts = new HashMap(); // merged as a map: a merge set takes a dotted key literally
        conversation.put("unreadCounts", unreadCounts);
        unreadCounts.put(senderId, 0);
        unreadCounts.put(receiverId, FieldValue.increment(1L));
        conversation.put("sessionKeyVersion", 1);
        HashMap senderMember = new HashMap();
        senderMember.put("userId", senderId);
        senderMember.put("role", "admin");
        senderMember.put("joinedAt", serverTimestamp);
        senderMember.put("lastReadMessageId", this.lastReadMessageId);
        DocumentReference senderMemberRef = FirestoreQueries.documentAt(viewStoryActivity.firestore, "conversations", conversationId, "members", senderId);
        SetOptions mergeOptions = SetOptions.merge();
        // None of the three set calls has its task observed, so each write proceeds on its own and
        // a failure is not reported here.
        senderMemberRef.set(senderMember, mergeOptions);
        HashMap receiverMember = new HashMap();
        receiverMember.put("userId", receiverId);
        receiverMember.put("role", "admin");
        receiverMember.put("joinedAt", serverTimestamp);
        FirestoreQueries.documentAt(viewStoryActivity.firestore, "conversations", conversationId, "members", receiverId).set(receiverMember, mergeOptions);
        // A request writes a pending status with explicit sender and receiver ids; an ordinary
        // reply writes accepted and no request ids, so any ids stored earlier stay under the
        // merge.
        if (this.isRequest) {
            conversation.put("isRequest", Boolean.TRUE);
            conversation.put("requestSenderId", senderId);
            conversation.put("requestReceiverId", receiverId);
            conversation.put("requestStatus", "pending");
            Toast.makeText(viewStoryActivity, "Message request sent to " + this.recipientName + " 📩", Toast.LENGTH_SHORT).show();
        } else {
            conversation.put("isRequest", Boolean.FALSE);
            conversation.put("requestStatus", "accepted");
            Toast.makeText(viewStoryActivity, "Story reply sent! 🚀", Toast.LENGTH_SHORT).show();
        }
        // The conversation document sits at conversations/{conversationId}, the same document that
        // is parent to the member documents written above.
        viewStoryActivity.firestore.collection("conversations").document(conversationId).set(conversation, mergeOptions);
    }
}
