/*
 * Counts per-member lookups for a group message and, once the count reaches expectedCount, sends
 * one notification to every collected device token. The one-element completedCount array and the
 * tokens list come from the caller. Listeners built with the same objects therefore add to one
 * total and one recipient list. An existing document adds its fcmTokens directly, while a missing
 * one triggers a read of the user document that is counted only when that read completes.
 * sendIfReady is checked after each count and does nothing while the total is short or no token
 * was found.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.DocumentReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class GroupNotificationListener implements OnSuccessListener {
    public final Context context;
    /**
     * Collected token strings; the same token may appear more than once.
     */
    public final ArrayList tokens;
    public final FirebaseFirestore firestore;
    public final String userId;
    /**
     * Number of counted results needed before the notification is sent.
     */
    public final int expectedCount;
    public final String conversationId;
    public final String senderId;
    public final String messageText;
    public final String groupName;
    public final String senderName;
    public final String senderAvatar;
    /**
     * One-element array used as a mutable counter, with the count held at index 0.
     */
    public final int[] completedCount;

    public GroupNotificationListener(int[] completedCount, ArrayList tokens, FirebaseFirestore firestore, String userId, int expectedCount, String conversationId, String senderId, String senderName, String senderAvatar, String messageText, String groupName, Context context) {
        this.completedCount = completedCount;
        this.tokens = tokens;
        this.firestore = firestore;
        this.userId = userId;
        this.expectedCount = expectedCount;
        this.conversationId = conversationId;
        this.senderId = senderId;
        this.senderName = senderName;
        this.senderAvatar = senderAvatar;
        this.messageText = messageText;
        this.groupName = groupName;
        this.context = context;
    }

    @Override
    public final void onSuccess(Object result) {
        DocumentSnapshot snapshot = (DocumentSnapshot) result;
        int[] completedCount = this.completedCount;
        // Every result counts, including a missing document once its fallback read completes, so
        // the total can reach expectedCount.
        if (snapshot != null && snapshot.exists()) {
            completedCount[0] = completedCount[0] + 1;
            Object obj = snapshot.get("fcmTokens");
            if (obj instanceof List) {
                java.util.Iterator it = ((List) obj).iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    // Null entries and entries whose string form is empty are skipped.
                    if (next != null && !TextUtils.isEmpty(next.toString())) {
                        this.tokens.add(next.toString());
                    }
                }
            }
        } else {
            // A missing document leads to a read of this user's document, whose tokens are added
            // and which is counted when that read completes.
            DocumentReference q = this.firestore.collection("users").document(this.userId);
            ArrayList arrayList = this.tokens;
            // SuccessDispatcher receives the shared tokens list. The complete listener fires on
            // success or failure, counts the read, and then checks again.
            q.get().addOnSuccessListener(new SuccessDispatcher(arrayList, 13)).addOnCompleteListener(new OnCompleteListener() {
                @Override
                public void onComplete(Task task) {
                    GroupNotificationListener.this.completedCount[0] = GroupNotificationListener.this.completedCount[0] + 1;
                    sendIfReady();
                }
            });
            // No check runs here; this member is counted only by the complete listener above.
            return;
        }
        sendIfReady();
    }

    private void sendIfReady() {
        // Sends once the count has reached expectedCount and at least one token exists. For
        // example, with expectedCount 3, nothing is sent after the first two results and the third
        // one triggers the send.
        if (this.completedCount[0] >= this.expectedCount && !this.tokens.isEmpty()) {
            // Every payload value is a string, including is_group, which is set to "true".
            HashMap r = FirestoreQueries.hashMapOf("type", "group_message");
            r.put("conversation_id", this.conversationId);
            r.put("sender_id", this.senderId);
            r.put("sender_name", this.senderName);
            r.put("sender_avatar", this.senderAvatar);
            r.put("message", this.messageText);
            r.put("is_group", "true");
            r.put("group_name", this.groupName);
            // The title has the form "<group> • <sender>", and the body is the message text.
            NotificationHelper2.dispatch(this.context, this.tokens, this.groupName + " • " + this.senderName, this.messageText, r);
        }
    }
}
