/*
 * Handles one Firestore listener for the chat open in MessagesFragment, and the constructor used
 * fixes through messages whether events come from the message query or the conversation document.
 * An event is dropped on error, after the fragment is detached, or once another conversation
 * object is current. Document events drive the tablet typing indicator. Query events rebuild
 * fragment.messageItems from scratch, decrypting each message and keeping local uploading rows,
 * then redraw the list and scroll to its end.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.belrotro.sangfy.models.Conversation;
import com.belrotro.sangfy.models.Message;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QuerySnapshot;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * The wide-layout chat's live listeners: with isGroup, its messages (decrypted, oldest first, with
 * the uploads still in flight kept at the end); without, its conversation document (the partner's
 * typing indicator).
 */
public final class MessagesSnapshotListener implements EventListener {
    public final MessagesFragment fragment;
    public final Conversation conversation;
    public final boolean isGroup;
    /**
     * True for the three-argument constructor (message query) and false for the two-argument one
     * (conversation document); onEvent branches on this, not on isGroup.
     */
    public final boolean messages;

    public MessagesSnapshotListener(MessagesFragment fragment, boolean isGroup, Conversation conversation) {
        this.fragment = fragment;
        this.isGroup = isGroup;
        this.conversation = conversation;
        this.messages = true;
    }

    public MessagesSnapshotListener(MessagesFragment fragment, Conversation conversation) {
        this.fragment = fragment;
        this.isGroup = conversation.isGroup();
        this.conversation = conversation;
        this.messages = false;
    }

    @Override
    public final void onEvent(Object value, FirebaseFirestoreException error) {
        // This is a reference comparison, so a listener left from a previously opened conversation
        // finds a different object there and its events are ignored.
        if (error != null || value == null || !fragment.isAdded() || fragment.currentConversation != conversation) {
            return;
        }
        FirebaseUser user = fragment.auth.getCurrentUser();
        // With no signed-in user, myUid is empty, so no message counts as sent by me and every
        // true typing entry counts as the peer's.
        String myUid = user != null ? user.getUid() : "";
        if (!messages) {
            Object typing = ((DocumentSnapshot) value).get("typing");
            boolean peerTyping = false;
            if (typing instanceof Map) {
                for (Map.Entry entry : ((Map<?, ?>) typing).entrySet()) {
                    // Any other member with a true flag shows the indicator. For example, {me:
                    // true, peer: false} stays hidden, while {me: false, peer: true} shows it.
                    if (!myUid.equals(entry.getKey()) && Boolean.TRUE.equals(entry.getValue())) {
                        peerTyping = true;
                    }
                }
            }
            if (fragment.tabletTypingIndicator != null) {
                fragment.tabletTypingIndicator.setVisibility(peerTyping ? View.VISIBLE : View.GONE);
            }
            return;
        }
        ArrayList loaded = new ArrayList();
        SimpleDateFormat format = new SimpleDateFormat("h:mm a", Locale.getDefault());
        for (DocumentSnapshot doc : ((QuerySnapshot) value).getDocuments()) {
            Message message = doc.toObject(Message.class);
            if (message == null) {
                continue;
            }
            message.setId(doc.getId());
            message.setSentByMe(myUid.equals(message.getSenderId()));
            // Only encrypted, non-empty texts are decrypted. The sender reads
            // encryptedKeyForSender and the recipient reads encryptedKeyForRecipient. If
            // decryption gives nothing, the row shows "New message" instead of ciphertext.
            if (Boolean.TRUE.equals(doc.getBoolean("isEncrypted")) && !TextUtils.isEmpty(message.getText())) {
                String key = message.isSentByMe() ? doc.getString("encryptedKeyForSender") : doc.getString("encryptedKeyForRecipient");
                String plain = SecureMessenger.getInstance().decryptMessage(fragment.getContext(), myUid, conversation.getId(), message.getText(), key, doc.getString("iv"));
                message.setText(!TextUtils.isEmpty(plain) ? plain : "New message");
            }
            Long createdAtMillis = doc.getLong("createdAtMillis");
            // Without createdAtMillis, the message keeps whatever time the model already holds,
            // and its sort position follows from that.
            if (createdAtMillis != null) {
                message.setCreatedAtMillis(createdAtMillis);
                message.setTime(format.format(new Date(createdAtMillis)));
            }
            loaded.add(message);
        }
        // Messages are ordered oldest first. Collections.sort is stable, so equal timestamps keep
        // the query's order.
        Collections.sort(loaded, (a, b) -> Long.compare(((Message) a).getCreatedAtMillis(), ((Message) b).getCreatedAtMillis()));
        ArrayList ids = new ArrayList();
        for (Object m : loaded) {
            ids.add(((Message) m).getId());
        }
        // Local rows (uploads in flight) stay until their document arrives.
        for (Object m : new ArrayList(fragment.messageItems)) {
            Message local = (Message) m;
            // For messageItems [a, c(uploading)] and server ids [a, b], the result is [a, b, c]. c
            // stays after the sorted server messages until a document with its id arrives, and
            // then only the server copy remains.
            if (local.isUploading() && !ids.contains(local.getId())) {
                loaded.add(local);
            }
        }
        // messageItems is cleared and refilled rather than reassigned, and the full-data notify
        // below matches this wholesale change.
        fragment.messageItems.clear();
        fragment.messageItems.addAll(loaded);
        if (fragment.messagesAdapter != null) {
            fragment.messagesAdapter.notifyDataSetChanged();
        }
        // Scrolls to the last row, which is the newest message or a pending upload; an empty
        // result leaves the scroll alone.
        if (fragment.tabletChatMessages != null && !loaded.isEmpty()) {
            fragment.tabletChatMessages.scrollToPosition(loaded.size() - 1);
        }
    }
}
