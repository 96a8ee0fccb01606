/*
 * Handles the successful results of the chat screen's Firestore tasks, one branch per action type
 * given at construction. Each branch reads or updates the ChatActivity's shared state: its
 * Firestore instance, message list and adapter, mention candidates, peer key and paging flags.
 * Several branches start follow-up tasks and register a new instance of this class with another
 * action type, so work runs in chains: 0 deletes messages and then 2 resets the chat, 13 deletes
 * messages plus the conversation and then 1 closes the screen, 6 fans out profile loads to 12, and
 * 9 falls back through 14 to the default branch.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.WriteBatch;
import com.belrotro.sangfy.ChatActivity;
import com.belrotro.sangfy.models.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
 * Success callbacks of the chat screen's Firestore tasks, selected by action type.
 */
public final class ChatActionListener2 implements OnSuccessListener {
    /**
     * Selects the branch of onSuccess; each value expects the result type its task yields, and any
     * value without its own case, such as 14, runs the default branch that reads a user document.
     */
    public final int actionType;
    /**
     * Screen whose fields every branch reads or updates; follow-up listeners are created with this
     * same activity.
     */
    public final ChatActivity activity;

    public ChatActionListener2(ChatActivity activity, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }

    /**
     * The cast at the start of each branch must match the task the listener was attached to: query
     * tasks for 0, 5, 7, 9, 11 and 13, document tasks for 6, 12 and the default, and write tasks
     * with no value for the rest; a mismatch throws ClassCastException.
     */
    @Override
    public final void onSuccess(Object res) {
        ChatActivity activity = this.activity;
        switch (this.actionType) {
            case 0:
                // Message query result: each returned document has every non-empty media URL
                // passed to purgeMedia and is then queued for deletion in one batch, so the
                // documents are removed together when the batch commits.
                QuerySnapshot snapshot = (QuerySnapshot) res;
                WriteBatch batch = activity.firestore.batch();
                for (DocumentSnapshot doc : snapshot.getDocuments()) {
                    String hUrl = doc.getString("mediaUrl");
                    String vUrl = doc.getString("voiceUrl");
                    String vidUrl = doc.getString("videoUrl");
                    String aUrl = doc.getString("audioUrl");
                    String tUrl = doc.getString("thumbnailUrl");
                    String msgType = doc.getString("type");
                    if (!TextUtils.isEmpty(hUrl)) {
                        MediaDataManager manager = MediaDataManager.getInstance();
                        // result of the type check is not used
                        "video".equalsIgnoreCase(msgType);
                        manager.purgeMedia(hUrl);
                    }
                    if (!TextUtils.isEmpty(vUrl)) {
                        MediaDataManager.getInstance().purgeMedia(vUrl);
                    }
                    if (!TextUtils.isEmpty(vidUrl)) {
                        MediaDataManager.getInstance().purgeMedia(vidUrl);
                    }
                    if (!TextUtils.isEmpty(aUrl)) {
                        MediaDataManager.getInstance().purgeMedia(aUrl);
                    }
                    if (!TextUtils.isEmpty(tUrl)) {
                        MediaDataManager.getInstance().purgeMedia(tUrl);
                    }
                    batch.delete(doc.getReference());
                }
                // Only after the batch commits does action 2 clear the on-screen list and rewrite
                // the conversation preview; a failed commit goes to the error listener with the
                // same index instead.
                batch.commit().addOnSuccessListener(new ChatActionListener2(activity, 2)).addOnFailureListener(new SaveErrorListener(activity, 2));
                return;
            case 1:
                Void resMsg = (Void) res;
                // Action 1 follows the combined batch of action 13, so by now the conversation
                // document has been deleted and the screen is closed.
                Toast.makeText(activity, "Conversation & media deleted 🗑️", Toast.LENGTH_SHORT).show();
                activity.finish();
                return;
            case 2:
                Void result2 = (Void) res;
                // The local list is emptied to match the deleted documents; the adapter may still
                // be null, in which case there is nothing to refresh.
                activity.messages.clear();
                androidx.recyclerview.widget.RecyclerView.Adapter adapter = activity.messageAdapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // Preview fields are rewritten to a fixed notice with a zero unread count, using
                // the server clock for the timestamp fields and the device clock for the millis
                // field; the update is sent without listeners, so its outcome does not hold back
                // the toast below.
                HashMap<String, Object> updates = FirestoreQueries.mapOf("lastMessage", "Chat history cleared");
                updates.put("lastMessageIsEncrypted", Boolean.FALSE);
                updates.put("lastMessageTime", FieldValue.serverTimestamp());
                updates.put("lastMessageTimeMillis", System.currentTimeMillis());
                updates.put("lastMessageAt", FieldValue.serverTimestamp());
                updates.put("unreadCount", 0);
                activity.firestore.collection("conversations").document(activity.conversationId).update(updates);
                Toast.makeText(activity, "Chat history & media cleared ✨", Toast.LENGTH_SHORT).show();
                return;
            case 3:
                Void result3 = (Void) res;
                Toast.makeText(activity, "Message edited ✨", Toast.LENGTH_SHORT).show();
                return;
            case 4:
                Void result4 = (Void) res;
                // Once the preceding write succeeds, the next page of older messages is requested.
                activity.loadOlderMessages();
                return;
            case 5:
                QuerySnapshot snapshot5 = (QuerySnapshot) res;
                HashMap<String, Object> preview = new HashMap<>();
                // Query result for rebuilding the conversation preview from its first document;
                // with no documents every preview field is blanked, unreadCount goes to 0 and the
                // per-user counters of both participants are reset, while lastMessageAt is not
                // written.
                if (snapshot5 == null || snapshot5.isEmpty()) {
                    preview.put("lastMessage", "");
                    preview.put("lastMessageIsEncrypted", Boolean.FALSE);
                    preview.put("lastMessageSenderId", null);
                    preview.put("lastMessageEncryptedKeyForSender", null);
                    preview.put("lastMessageEncryptedKeyForRecipient", null);
                    preview.put("lastMessageIv", null);
                    preview.put("lastMessageTimeMillis", null);
                    preview.put("unreadCount", 0);
                    if (activity.currentUserId != null) {
                        // A dotted key makes the Firestore update change one entry of the
                        // unreadCounts map rather than replace the whole map.
                        preview.put("unreadCounts." + activity.currentUserId, 0);
                    }
                    if (activity.userId != null) {
                        preview.put("unreadCounts." + activity.userId, 0);
                    }
                } else {
                    DocumentSnapshot doc = snapshot5.getDocuments().get(0);
                    String text = doc.getString("text");
                    String type = doc.getString("type");
                    String senderId = doc.getString("senderId");
                    Boolean isEnc = doc.getBoolean("isEncrypted");
                    String keySender = doc.getString("encryptedKeyForSender");
                    String keyRecip = doc.getString("encryptedKeyForRecipient");
                    String iv = doc.getString("iv");
                    Long millis = doc.getLong("createdAtMillis");
                    Object ts = doc.get("createdAt");
                    // Encrypted messages have their text copied unchanged together with both
                    // wrapped keys and the iv; plain messages get a readable label and the key
                    // fields set to null.
                    if (Boolean.TRUE.equals(isEnc)) {
                        preview.put("lastMessage", text);
                        preview.put("lastMessageEncryptedKeyForSender", keySender);
                        preview.put("lastMessageEncryptedKeyForRecipient", keyRecip);
                        preview.put("lastMessageIv", iv);
                        preview.put("lastMessageIsEncrypted", Boolean.TRUE);
                    } else {
                        // The type check ignores case, so a type of IMAGE gives the photo label; a
                        // message of another type with a null body gives an empty preview.
                        String displayPreview = "image".equalsIgnoreCase(type) ? "📷 Photo" : "video".equalsIgnoreCase(type) ? "🎥 Video" : text != null ? text : "";
                        preview.put("lastMessage", displayPreview);
                        preview.put("lastMessageIsEncrypted", Boolean.FALSE);
                        preview.put("lastMessageEncryptedKeyForSender", null);
                        preview.put("lastMessageEncryptedKeyForRecipient", null);
                        preview.put("lastMessageIv", null);
                    }
                    preview.put("lastMessageSenderId", senderId);
                    // Missing timestamps are skipped rather than written as null, so the stored
                    // values stay in place.
                    if (millis != null) {
                        preview.put("lastMessageTimeMillis", millis);
                    }
                    if (ts != null) {
                        preview.put("lastMessageAt", ts);
                    }
                }
                activity.firestore.collection("conversations").document(activity.conversationId).update(preview);
                return;
            case 6:
                DocumentSnapshot meta = (DocumentSnapshot) res;
                // Conversation metadata document; a missing document or an absent memberIds field
                // leaves the mention list unchanged.
                if (meta != null && meta.exists()) {
                    // Each member profile is fetched separately; action 12 adds it to
                    // mentionCandidates unless that uid is already there.
                    List ids = (List) meta.get("memberIds");
                    if (ids != null) {
                        for (Object obj : ids) {
                            // Each memberIds entry is cast to String, and each profile read gets
                            // its own listener, so every completion is handled separately.
                            FirestoreQueries.getDocument(activity.firestore, "users", (String) obj, 1).addOnSuccessListener(new ChatActionListener2(activity, 12));
                        }
                    }
                }
                return;
            case 7:
                QuerySnapshot snapshot7 = (QuerySnapshot) res;
                if (snapshot7 != null) {
                    List<DocumentSnapshot> allDocs = snapshot7.getDocuments();
                    int it = 0;
                    int size = allDocs.size();
                    while (it < size) {
                        DocumentSnapshot doc = allDocs.get(it);
                        try {
                            // Each user document is converted inside its own try, so one that
                            // fails to convert is skipped without stopping the loop; unlike action
                            // 12, users are added without a duplicate check.
                            User user = doc.toObject(User.class);
                            // Only users with a username whose account is accessible are offered,
                            // and the document ID becomes their uid.
                            if (user != null && !TextUtils.isEmpty(user.getUsername()) && user.isAccountAccessible()) {
                                user.setUid(doc.getId());
                                activity.mentionCandidates.add(user);
                            }
                        } catch (Exception e) {
                        }
                        it++;
                    }
                }
                return;
            case 8:
                Void result8 = (Void) res;
                activity.loadOlderMessages();
                return;
            case 9:
                QuerySnapshot snapshot9 = (QuerySnapshot) res;
                // Looks for a published identity key in the first matching document; when found it
                // becomes the peer key and the branch ends.
                if (snapshot9 != null && !snapshot9.isEmpty()) {
                    DocumentSnapshot doc = snapshot9.getDocuments().get(0);
                    String pubKey = doc.getString("identityKeyPublic");
                    if (pubKey != null && !pubKey.isEmpty()) {
                        activity.peerPublicKey = SecureMessenger.getInstance().parsePublicKey(pubKey);
                        return;
                    }
                }
                // Reached when the query was empty or the key was missing or empty: the peer's
                // user document is read instead and handled by the default branch through action
                // 14.
                FirestoreQueries.getDocument(activity.firestore, "users", activity.userId, 1).addOnSuccessListener(new ChatActionListener2(activity, 14));
                return;
            case 10:
                Void result10 = (Void) res;
                // Hides the request banner and notice and shows the input.
                if (activity.requestBanner != null) {
                    activity.requestBanner.setVisibility(View.GONE);
                }
                if (activity.senderRequestNotice != null) {
                    activity.senderRequestNotice.setVisibility(View.GONE);
                }
                if (activity.chatInputLayout != null) {
                    activity.chatInputLayout.setVisibility(View.VISIBLE);
                }
                Toast.makeText(activity, "Message Request Accepted! 🎉", Toast.LENGTH_SHORT).show();
                return;
            case 11:
                QuerySnapshot snapshot11 = (QuerySnapshot) res;
                if (snapshot11 != null) {
                    if (!snapshot11.isEmpty()) {
                        // The documents are copied into a new list before being handed to the
                        // background task.
                        ArrayList<DocumentSnapshot> loadedDocs = new ArrayList<>(snapshot11.getDocuments());
                        // A page shorter than 25 is taken as the last one: 18 documents still get
                        // processed but stop further paging, while exactly 25 leave hasMoreOlder
                        // unchanged.
                        if (loadedDocs.size() < 25) {
                            activity.hasMoreOlder = false;
                        }
                        // This path returns without touching loadingOlder or the loader.
                        activity.executor.execute(new ChatMessagesTask(activity, loadedDocs, 0));
                        return;
                    }
                }
                // Empty or null page: paging stops, and the loading indicator and loadingOlder
                // flag are reset right away.
                activity.hasMoreOlder = false;
                activity.hideOlderLoader();
                activity.loadingOlder = false;
                return;
            case 12:
                DocumentSnapshot profile = (DocumentSnapshot) res;
                if (profile != null && profile.exists()) {
                    try {
                        User user = profile.toObject(User.class);
                        if (user != null && !TextUtils.isEmpty(user.getUsername()) && user.isAccountAccessible()) {
                            user.setUid(profile.getId());
                            List<User> queue = activity.mentionCandidates;
                            boolean alreadyQueued = false;
                            for (User u : queue) {
                                // Uids are compared by value and a candidate with a null uid never
                                // matches, so a profile returned by several member fetches is
                                // added only once.
                                if (u.getUid() != null && u.getUid().equals(user.getUid())) {
                                    alreadyQueued = true;
                                    break;
                                }
                            }
                            if (!alreadyQueued) {
                                queue.add(user);
                            }
                        }
                    } catch (Exception e2) {
                    }
                }
                return;
            case 13:
                QuerySnapshot snapshot13 = (QuerySnapshot) res;
                WriteBatch batch13 = activity.firestore.batch();
                // Same per-message media purge and deletion as action 0, but the batch also
                // deletes the conversation document itself.
                for (DocumentSnapshot doc : snapshot13.getDocuments()) {
                    String hUrl = doc.getString("mediaUrl");
                    String vUrl = doc.getString("voiceUrl");
                    String vidUrl = doc.getString("videoUrl");
                    String aUrl = doc.getString("audioUrl");
                    String tUrl = doc.getString("thumbnailUrl");
                    String msgType = doc.getString("type");
                    if (!TextUtils.isEmpty(hUrl)) {
                        MediaDataManager manager = MediaDataManager.getInstance();
                        // result of the type check is not used
                        "video".equalsIgnoreCase(msgType);
                        manager.purgeMedia(hUrl);
                    }
                    if (!TextUtils.isEmpty(vUrl)) {
                        MediaDataManager.getInstance().purgeMedia(vUrl);
                    }
                    if (!TextUtils.isEmpty(vidUrl)) {
                        MediaDataManager.getInstance().purgeMedia(vidUrl);
                    }
                    if (!TextUtils.isEmpty(aUrl)) {
                        MediaDataManager.getInstance().purgeMedia(aUrl);
                    }
                    if (!TextUtils.isEmpty(tUrl)) {
                        MediaDataManager.getInstance().purgeMedia(tUrl);
                    }
                    batch13.delete(doc.getReference());
                }
                batch13.delete(activity.firestore.collection("conversations").document(activity.conversationId));
                // Success closes the screen via action 1; failure is passed to the error listener
                // with index 1.
                batch13.commit().addOnSuccessListener(new ChatActionListener2(activity, 1)).addOnFailureListener(new SaveErrorListener(activity, 1));
                return;
            default:
                // Reached for action 14, a user document read; its publicKey field, when present
                // and not empty, is parsed into the peer key, otherwise the peer key stays as it
                // was.
                DocumentSnapshot doc15 = (DocumentSnapshot) res;
                if (doc15 != null && doc15.exists()) {
                    String pk = doc15.getString("publicKey");
                    if (pk != null && !pk.isEmpty()) {
                        activity.peerPublicKey = SecureMessenger.getInstance().parsePublicKey(pk);
                    }
                }
                return;
        }
    }
}
