/*
 * One success listener serves three Firestore steps of MessagesFragment, chosen by kind and
 * sharing the fragment's firestore, messageItems, adapter and views. Clearing a chat is a two-step
 * chain: kind 0 gets the queried message documents, purges their media and commits a batch delete,
 * and only that commit's success starts a kind 1 listener, which empties the local list and
 * rewrites the conversation summary. Any other kind runs after a request-accept write and switches
 * the fragment from the request banner to the chat input.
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
import com.belrotro.sangfy.models.Conversation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * {@link com.google.android.gms.tasks.OnSuccessListener} implementations for async Firestore operations in MessagesFragment.
 *
 * <ul>
 * <li>0 — purges the media of the fetched messages and deletes them in one batch</li>
 * <li>1 — updates the conversation document after the history is cleared</li>
 * <li>other — marks the message request as accepted</li>
 * </ul>
 */
public final class ChatSuccessListener implements OnSuccessListener
{
    public final int kind;

    public final MessagesFragment chat;

    public final Conversation conversation;

    public ChatSuccessListener(MessagesFragment chat, Conversation conversation,
            int kind) {
        this.kind = kind;
        this.chat = chat;
        this.conversation = conversation;
    }

    @Override public final void onSuccess(Object result) {
        switch (kind) {
        case 0: {
            QuerySnapshot snapshot = (QuerySnapshot) result;
            MessagesFragment chat = this.chat;
            WriteBatch batch = chat.firestore.batch();
            // Every document is queued for deletion whether or not it carries media; each of the
            // five URL fields is purged on its own, and a missing field (null) or an empty string
            // is skipped.
            for (DocumentSnapshot document : snapshot.getDocuments()) {
                String mediaUrl = document.getString("mediaUrl");
                String voiceUrl = document.getString("voiceUrl");
                String videoUrl = document.getString("videoUrl");
                String audioUrl = document.getString("audioUrl");
                String thumbnailUrl = document.getString("thumbnailUrl");
                String type = document.getString("type");
                if (!TextUtils.isEmpty(mediaUrl)) {
                    MediaDataManager media =
                            MediaDataManager.getInstance();
                    "video".equalsIgnoreCase(type);
                    media.purgeMedia(mediaUrl);
                }
                if (!TextUtils.isEmpty(voiceUrl)) {
                    MediaDataManager.getInstance().purgeMedia(voiceUrl);
                }
                if (!TextUtils.isEmpty(videoUrl)) {
                    MediaDataManager.getInstance().purgeMedia(videoUrl);
                }
                if (!TextUtils.isEmpty(audioUrl)) {
                    MediaDataManager.getInstance().purgeMedia(audioUrl);
                }
                if (!TextUtils.isEmpty(thumbnailUrl)) {
                    MediaDataManager.getInstance().purgeMedia(thumbnailUrl);
                }
                batch.delete(document.getReference());
            }
            // The kind 1 listener is attached to the commit, so local clearing and the summary
            // update happen only after all deletes succeed; if the commit fails, neither runs.
            batch.commit().addOnSuccessListener(new ChatSuccessListener(
                    chat, conversation, 1));
            return;
        }
        case 1: {
            Void ignored = (Void) result;
            MessagesFragment chat = this.chat;
            // All items go at once, so a full notifyDataSetChanged is used; a null adapter is
            // simply skipped.
            chat.messageItems.clear();
            androidx.recyclerview.widget.RecyclerView.Adapter adapter = chat.messagesAdapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // The summary gets the placeholder text, a false encryption flag, one server timestamp
            // shared by lastMessageTime and lastMessageAt, the device clock in milliseconds, and
            // unreadCount reset to 0.
            HashMap updates = FirestoreQueries.singleEntryMap("lastMessage",
                    "Chat history cleared");
            FieldValue timestamp = FieldValue.serverTimestamp();
            updates.put("lastMessageIsEncrypted", false);
            updates.put("lastMessageTime", timestamp);
            updates.put("lastMessageTimeMillis", System.currentTimeMillis());
            updates.put("lastMessageAt", timestamp);
            updates.put("unreadCount", 0);
            chat.firestore.collection("conversations").document(conversation.getId()).update(updates);
            // The callback can arrive after the fragment is detached, when getContext() returns
            // null, so the toast is shown only while attached.
            if (chat.getContext() != null) {
                StringFormatter.showToast(chat,
                        "Chat history & media cleared ✨", Toast.LENGTH_SHORT);
            }
            return;
        }
        default: {
            Void ignored = (Void) result;
            MessagesFragment chat = this.chat;
            Conversation conversation = this.conversation;
            // The local Conversation is moved to the accepted state before selectConversation is
            // called with it; the banner and input views are each null-checked since either field
            // may be null.
            conversation.setRequest(false);
            conversation.setRequestStatus("accepted");
            View view = chat.tabletRequestBanner;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            view = chat.tabletChatInput;
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
            if (chat.getContext() != null) {
                StringFormatter.showToast(chat,
                        "Message Request Accepted! 🎉", Toast.LENGTH_SHORT);
            }
            chat.selectConversation(conversation);
            return;
        }
        }
    }
}
