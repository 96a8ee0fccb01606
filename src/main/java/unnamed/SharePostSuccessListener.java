/*
 * Runs once the message document for a shared post is stored. It merges a conversation summary
 * into conversations/{conversationId}, then flags the recipient row as sent, refreshes that row in
 * the adapter and confirms with a toast. The conversation write is started without waiting for its
 * result, so the row is marked sent even if that write later fails.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.belrotro.sangfy.models.Post;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;

import java.util.Arrays;
import java.util.HashMap;

/**
 * After a shared post's message is written: updates the conversation's last-message fields (a
 * direct chat also gets its members and the peer's unread count), then marks the recipient row
 * as sent.
 */
public final class SharePostSuccessListener implements OnSuccessListener {
    public final String conversationId;
    public final RecipientItem recipient;
    public final String senderId;
    public final long timestamp;
    public final FirebaseFirestore firestore;
    public final String messageId;
    public final Post post;
    public final FeedAdapter adapter;
    public final int position;
    public final Context context;

    public SharePostSuccessListener(String conversationId, RecipientItem recipient, String senderId, long timestamp, FirebaseFirestore firestore, String messageId, Post post, FeedAdapter adapter, int position, Context context) {
        this.conversationId = conversationId;
        this.recipient = recipient;
        this.senderId = senderId;
        this.timestamp = timestamp;
        this.firestore = firestore;
        this.messageId = messageId;
        this.post = post;
        this.adapter = adapter;
        this.position = position;
        this.context = context;
    }

    @Override
    public final void onSuccess(Object unused) {
        HashMap convData = new HashMap();
        convData.put("conversationId", this.conversationId);
        convData.put("lastMessage", "📎 Shared a post");
        convData.put("lastMessageIsEncrypted", false);
        convData.put("lastMessageId", this.messageId);
        // Both a server timestamp and the local millis are written; the millis field is the one
        // the Messages tab sorts conversations by (ModelComparator 20).
        convData.put("lastMessageAt", FieldValue.serverTimestamp());
        convData.put("updatedAt", FieldValue.serverTimestamp());
        convData.put("lastMessageTimeMillis", this.timestamp);
        convData.put("lastMessageSenderId", this.senderId);
        String peerId = this.recipient.peerId;
        // Both the sender's and the peer's counts go into this one nested map, so the merge below
        // touches only these keys of unreadCounts.
        HashMap unreadCounts = new HashMap(); // merged as a map: a merge set takes a dotted key literally
        convData.put("unreadCounts", unreadCounts);
        // Only a non-null peerId sets the direct type and the two-member list and bumps the peer's
        // unread count by one on the server; with a null peerId the merge leaves any existing type
        // and members as they are.
        if (peerId != null) {
            convData.put("type", "direct");
            convData.put("memberIds", Arrays.asList(this.senderId, peerId));
            unreadCounts.put(peerId, FieldValue.increment(1L));
        }
        // The sender's own unread count is set to 0 in either case.
        unreadCounts.put(this.senderId, 0);
        // With SetOptions.merge, fields not named here survive, and the nested unreadCounts map
        // merges key by key, so other members' counts stay.
        this.firestore.collection("conversations").document(this.conversationId).set(convData, SetOptions.merge());

        this.recipient.sent = true;
        // The sent flag is set even when adapter or context is null; only the refresh and the
        // toast are skipped.
        if (this.adapter != null) this.adapter.notifyItemChanged(this.position);
        if (this.context != null) {
            String name = this.recipient.name != null ? this.recipient.name : "chat";
            Toast.makeText(this.context, "Post sent to " + name + " ✨", Toast.LENGTH_SHORT).show();
        }
    }
}
