package unnamed;

import android.text.TextUtils;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.SetOptions;
import com.belrotro.sangfy.ChatActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Write callback for one conversation message. state picks the step: 1 runs after a write
 * finished, 0 runs after the conversation document was read.
 */
public final class ConversationSetup implements OnSuccessListener {
    public final boolean isEncrypted;
    public final boolean isGroup;
    public final long lastMessageTimeMillis;
    public final MediaDataManager encryptedHeader;
    public final String groupName;
    public final ChatActivity activity;
    public final String lastMessageText;
    public final String lastMessageId;
    public final String senderName;
    public final String pendingKey;
    public final int state;

    /**
     * Sets state 1. Its parameter order differs from the other constructor, so arguments must
     * match this order.
     */
    public ConversationSetup(ChatActivity chatActivity, String lastMessageText, boolean isGroup, MediaDataManager encryptedHeader, boolean isEncrypted, String lastMessageId, long lastMessageTimeMillis, String senderName, String groupName, String pendingKey) {
        this.state = 1;
        this.activity = chatActivity;
        this.lastMessageText = lastMessageText;
        this.isGroup = isGroup;
        this.encryptedHeader = encryptedHeader;
        this.isEncrypted = isEncrypted;
        this.lastMessageId = lastMessageId;
        this.lastMessageTimeMillis = lastMessageTimeMillis;
        this.senderName = senderName;
        this.groupName = groupName;
        this.pendingKey = pendingKey;
    }

    /**
     * Sets state 0. The text and message id come after isEncrypted here, unlike in the state-1
     * constructor.
     */
    public ConversationSetup(ChatActivity chatActivity, boolean isGroup, MediaDataManager encryptedHeader, boolean isEncrypted, String lastMessageText, long lastMessageTimeMillis, String lastMessageId, String senderName, String groupName, String pendingKey) {
        this.state = 0;
        this.activity = chatActivity;
        this.isGroup = isGroup;
        this.encryptedHeader = encryptedHeader;
        this.isEncrypted = isEncrypted;
        this.lastMessageText = lastMessageText;
        this.lastMessageTimeMillis = lastMessageTimeMillis;
        this.lastMessageId = lastMessageId;
        this.senderName = senderName;
        this.groupName = groupName;
        this.pendingKey = pendingKey;
    }

    @Override
    public final void onSuccess(Object o) {
        int state = this.state;
        String pendingKey = this.pendingKey;
        ChatActivity chatActivity = this.activity;
        Integer zero;
        String lastMessageText = this.lastMessageText;
        if (state != 0) {
            Void result = (Void) o;
            String activeId = ChatActivity.activeConversationId;
            chatActivity.getClass();
            try {
                // A zero pendingCount is not played. Any exception is swallowed so the sound can
                // never stop the UI update or the follow-up read.
                if (chatActivity.soundPool != null && chatActivity.pendingCount != 0) {
                    chatActivity.soundPool.play(chatActivity.pendingCount, 0.9f, 0.9f, 1, 0, 1.0f);
                }
            } catch (Exception ignored) {
            }
            chatActivity.runOnUiThread(new MessageSentUiTask(chatActivity, lastMessageText, 0));
            // The follow-up listener receives the two strings in swapped places.
            chatActivity.firestore.collection("conversations").document(chatActivity.conversationId).get().addOnSuccessListener(new ConversationSetup(chatActivity, this.isGroup, this.encryptedHeader, this.isEncrypted, this.lastMessageId, this.lastMessageTimeMillis, lastMessageText, this.senderName, this.groupName, pendingKey));
            return;
        }
        // State 0: the result is the conversation snapshot, and the whole conversation map is
        // built from it.
        DocumentSnapshot snapshot = (DocumentSnapshot) o;
        String activeId = ChatActivity.activeConversationId;
        chatActivity.getClass();
        FieldValue serverTimestamp;
        boolean isGroup = this.isGroup;
        // Conversations that do not exist yet or are not requests get a creation time.
        boolean setCreatedAt = !snapshot.exists() || !snapshot.contains("isRequest");
        zero = Integer.valueOf(0);
        HashMap conversation = new HashMap();
        conversation.put("conversationId", chatActivity.conversationId);
        conversation.put("type", isGroup ? "group" : "direct");
        // Every write sets sessionKeyVersion to 1, and one server timestamp value is reused for
        // all time fields.
        conversation.put("sessionKeyVersion", 1);
        serverTimestamp = FieldValue.serverTimestamp();
        conversation.put("updatedAt", serverTimestamp);
        if (setCreatedAt) {
            conversation.put("createdAt", serverTimestamp);
        }
        MediaDataManager media = this.encryptedHeader;
        // Encrypted fields are used only when a header exists and isEncrypted is true. Otherwise
        // the key and iv fields are written as null, which with a merge write replaces values left
        // by an earlier encrypted message.
        if (media == null || !this.isEncrypted) {
            conversation.put("lastMessage", lastMessageText);
            conversation.put("lastMessageIsEncrypted", Boolean.FALSE);
            conversation.put("lastMessageEncryptedKeyForSender", null);
            conversation.put("lastMessageEncryptedKeyForRecipient", null);
            conversation.put("lastMessageIv", null);
        } else {
            conversation.put("lastMessage", (String) media.primary);
            conversation.put("lastMessageIsEncrypted", Boolean.TRUE);
            conversation.put("lastMessageEncryptedKeyForSender", (String) media.secondary);
            conversation.put("lastMessageEncryptedKeyForRecipient", (String) media.tertiary);
            conversation.put("lastMessageIv", (String) media.quaternary);
        }
        conversation.put("lastMessageSenderId", chatActivity.currentUserId);
        conversation.put("lastSenderId", chatActivity.currentUserId);
        conversation.put("lastMessageAt", serverTimestamp);
        conversation.put("lastMessageTimeMillis", Long.valueOf(this.lastMessageTimeMillis));
        // A merge set takes a dotted key as one literal field name, so the counts go in as a map
        // that merges into unreadCounts, where the readers and markConversationRead look.
        HashMap unreadCounts = new HashMap();
        conversation.put("unreadCounts", unreadCounts);
        HashMap member = new HashMap();
        member.put("userId", chatActivity.currentUserId);
        // In a group the sender joins as "member". In a direct chat the sender joins as "admin".
        member.put("role", isGroup ? "member" : "admin");
        member.put("joinedAt", serverTimestamp);
        member.put("lastReadMessageId", this.lastMessageId);
        // The sender's member document is written on its own, without waiting for the conversation
        // write.
        chatActivity.firestore.collection("conversations").document(chatActivity.conversationId).collection("members").document(chatActivity.currentUserId).set(member, SetOptions.merge());
        if (isGroup) {
            String name = this.senderName;
            // A null sender name is stored as "Member".
            conversation.put("lastMessageSenderName", name == null ? "Member" : name);
            if (!TextUtils.isEmpty(this.groupName)) {
                conversation.put("groupName", this.groupName);
            }
            conversation.put("unreadCount", FieldValue.increment(1L));
            // The sender's own unread count is reset to 0. Every other listed member is
            // incremented by 1, and null ids and the sender are skipped.
            unreadCounts.put(chatActivity.currentUserId, zero);
            if (chatActivity.participants != null && !chatActivity.participants.isEmpty()) {
                Iterator it = chatActivity.participants.iterator();
                while (it.hasNext()) {
                    String id = (String) it.next();
                    if (id != null && !id.equals(chatActivity.currentUserId)) {
                        unreadCounts.put(id, FieldValue.increment(1L));
                    }
                }
            }
            chatActivity.firestore.collection("conversations").document(chatActivity.conversationId).set(conversation, SetOptions.merge()).addOnSuccessListener(new ChatActivityResultListener(chatActivity, pendingKey, 5));
        } else {
            if (!TextUtils.isEmpty(chatActivity.userId)) {
                conversation.put("memberIds", Arrays.asList(chatActivity.currentUserId, chatActivity.userId));
                unreadCounts.put(chatActivity.userId, FieldValue.increment(1L));
                HashMap recipientMember = new HashMap();
                recipientMember.put("userId", chatActivity.userId);
                recipientMember.put("role", "admin");
                recipientMember.put("joinedAt", serverTimestamp);
                chatActivity.firestore.collection("conversations").document(chatActivity.conversationId).collection("members").document(chatActivity.userId).set(recipientMember, SetOptions.merge());
            }
            conversation.put("unreadCount", FieldValue.increment(1L));
            unreadCounts.put(chatActivity.currentUserId, zero);
            if (!TextUtils.isEmpty(chatActivity.userId)) {
                // For a direct chat the conversation is saved only after the follow status is
                // read, then whether the peer follows back (TaskSuccessHandler kind 3). Both the
                // success and the failure listener receive the map and pendingKey.
                chatActivity.firestore.collection("users").document(chatActivity.currentUserId).collection("following").document(chatActivity.userId).get().addOnSuccessListener(new TaskSuccessHandler(chatActivity, conversation, snapshot, pendingKey, 3)).addOnFailureListener(new FailureHandler(chatActivity, conversation, pendingKey, 1));
            } else {
                chatActivity.firestore.collection("conversations").document(chatActivity.conversationId).set(conversation, SetOptions.merge()).addOnSuccessListener(new ChatActivityResultListener(chatActivity, pendingKey, 5));
            }
        }
    }
}
