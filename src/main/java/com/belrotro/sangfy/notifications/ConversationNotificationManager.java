/*
 * Raises local message notifications for the signed-in user's conversations by watching Firestore
 * "conversations" documents whose memberIds contain that user. Each added or modified conversation
 * must pass several filters: not the user's own message, not a blocked sender, not older than the
 * listen start, not already handled, and not the open chat. Its last message is decrypted when it
 * looks encrypted, and then the sender's user document is fetched. The success and failure paths
 * of that fetch build the notification, with the sender's profile or with a generic title. One
 * shared instance holds the listener registration and the per-conversation handled times.
 */
package com.belrotro.sangfy.notifications;

import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.auth.FirebaseUser;
import com.belrotro.sangfy.ChatActivity;
import com.belrotro.sangfy.security.E2EEncryptionManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BlockManager;
import unnamed.ConversationSnapshotListener;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.ListenerRegistration;
import unnamed.NotificationHelper;
import unnamed.UserFailureListener;
import unnamed.UserFoundListener;

public class ConversationNotificationManager {
    private static final String TAG = "ConvNotificationMgr";
    /**
     * Created lazily by getInstance, whose synchronized modifier keeps concurrent first calls from
     * building two instances.
     */
    private static ConversationNotificationManager instance;
    private final FirebaseFirestore db;
    private ListenerRegistration conversationListener;
    /**
     * Lower bound in epoch millis for messages that may notify. For example, starting at 10,000
     * sets 8,000, so a message at 8,500 notifies and one at 7,900 does not.
     */
    private long lastListenTimestamp = System.currentTimeMillis() - 5000;
    /**
     * Maps a conversation id to the newest message time already handled. startListening does not
     * clear it, so handled times carry over when listening restarts.
     */
    private final Map<String, Long> lastProcessedMessageTimestamps = new HashMap<>();

    private ConversationNotificationManager() {
        db = FirebaseFirestore.getInstance();
    }

    /**
     * Static entry points that only forward to the private handlers below and add no logic of
     * their own.
     */
    public static void dispatchConversationSnapshot(ConversationNotificationManager manager, Context context, String currentUserId, QuerySnapshot snapshot, FirebaseFirestoreException e) {
        manager.processConversationSnapshot(context, currentUserId, snapshot, e);
    }

    public static void dispatchSenderLoaded(Context context, String conversationId, String senderId, String body, boolean isGroup, String groupName, DocumentSnapshot userDoc) {
        buildFetchedUserNotification(context, conversationId, senderId, body, isGroup, groupName, userDoc);
    }

    public static void dispatchSenderLoadFailed(Context context, String conversationId, String senderId, String body, boolean isGroup, String groupName, Exception e) {
        buildFallbackNotification(context, conversationId, senderId, body, isGroup, groupName, e);
    }

    public static synchronized ConversationNotificationManager getInstance() {
        if (instance == null) {
            instance = new ConversationNotificationManager();
        }
        return instance;
    }

    public void startListening(Context context) {
        // Removing any earlier registration first keeps at most one snapshot listener active, so
        // repeated starts do not duplicate notifications.
        stopListening();
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // With no user or context, nothing is registered, and the earlier listener is already
        // gone.
        if (user == null || context == null) return;

        // Only the application context is kept, because it is held by the listener long after this
        // call returns.
        final Context appContext = context.getApplicationContext();
        final String currentUserId = user.getUid();
        lastListenTimestamp = System.currentTimeMillis() - 2000;

        conversationListener = db.collection("conversations")
                .whereArrayContains("memberIds", currentUserId)
                .addSnapshotListener(new ConversationSnapshotListener(this, appContext, currentUserId));
    }

    public void stopListening() {
        if (conversationListener != null) {
            conversationListener.remove();
            conversationListener = null;
        }
    }

    private void processConversationSnapshot(Context context, String currentUserId, QuerySnapshot snapshot, FirebaseFirestoreException e) {
        // Errors, null snapshots and empty results are dropped without notifying.
        if (e != null || snapshot == null || snapshot.isEmpty()) return;

        for (DocumentChange change : snapshot.getDocumentChanges()) {
            // Only added and modified conversations can notify, so removed ones never do.
            if (change.getType() == DocumentChange.Type.ADDED || change.getType() == DocumentChange.Type.MODIFIED) {
                DocumentSnapshot doc = change.getDocument();
                handleConversationUpdate(context, currentUserId, doc);
            }
        }
    }

    private void handleConversationUpdate(Context context, String currentUserId, DocumentSnapshot doc) {
        try {
            String conversationId = doc.getId();
            String lastMessageSenderId = doc.getString("lastMessageSenderId");
            if (TextUtils.isEmpty(lastMessageSenderId)) {
                lastMessageSenderId = doc.getString("lastSenderId");
            }
            // The sender id comes from lastMessageSenderId, or from lastSenderId when that is
            // empty. A missing sender or the user's own message ends handling here.
            if (TextUtils.isEmpty(lastMessageSenderId) || lastMessageSenderId.equals(currentUserId)) {
                return;
            }

            String senderId = lastMessageSenderId;

            if (BlockManager.getInstance().isBlocked(senderId)) {
                return;
            }

            // The time comes from lastMessageTimeMillis if it is positive, else from
            // lastMessageAt. A conversation with neither time raises no notification.
            Long lastMessageMillis = doc.getLong("lastMessageTimeMillis");
            long messageTime;
            if (lastMessageMillis != null && lastMessageMillis > 0) {
                messageTime = lastMessageMillis;
            } else {
                Timestamp lastMessageAt = doc.getTimestamp("lastMessageAt");
                if (lastMessageAt == null) return;
                messageTime = lastMessageAt.toDate().getTime();
            }

            // Messages written before this listening session began never notify.
            if (messageTime < lastListenTimestamp) return;

            Long lastProcessedTime = lastProcessedMessageTimestamps.get(conversationId);
            // An update whose message time is equal to or older than the recorded time is skipped.
            // For example, with 5,000 recorded, another update at 5,000 stops here, while 6,000
            // proceeds and records 6,000.
            if (lastProcessedTime != null && messageTime <= lastProcessedTime) {
                return;
            }
            // The time is recorded before the open-chat check, so a message first seen while its
            // chat is open counts as handled and will not notify after the chat closes.
            lastProcessedMessageTimestamps.put(conversationId, messageTime);

            if (conversationId != null && conversationId.equals(ChatActivity.activeConversationId)) {
                return;
            }

            String type = doc.getString("type");

            // Any one of three signals marks a group: type "group" in any case, a "group_" id
            // prefix, or a true isGroup field.
            boolean isGroup = "group".equalsIgnoreCase(type) || conversationId.startsWith("group_") || Boolean.TRUE.equals(doc.getBoolean("isGroup"));

            String groupName = doc.getString("groupName");
            if (TextUtils.isEmpty(groupName)) {
                groupName = doc.getString("groupTitle");
            }
            String senderName = doc.getString("lastMessageSenderName");
            String messageText = doc.getString("lastMessage");

            boolean isEncrypted = Boolean.TRUE.equals(doc.getBoolean("lastMessageIsEncrypted"));
            // Decryption is tried when the message is flagged as encrypted or looks like
            // ciphertext.
            if (messageText != null && (isEncrypted || E2EEncryptionManager.isLikelyCiphertext(messageText))) {
                try {
                    String encKey = doc.getString("lastMessageEncryptedKeyForRecipient");
                    // The recipient key is preferred, and the sender key is used only when the
                    // recipient key is null or empty.
                    if (encKey == null || encKey.isEmpty()) encKey = doc.getString("lastMessageEncryptedKeyForSender");
                    String iv = doc.getString("lastMessageIv");
                    
                    String decryptedText = E2EEncryptionManager.getInstance().decryptMessage(context, currentUserId, conversationId, messageText, encKey, iv);
                    // The decrypted text replaces the stored text only when it is non-empty, no
                    // longer looks like ciphertext and is not "New message". Any exception leaves
                    // the stored text.
                    if (!TextUtils.isEmpty(decryptedText) && !E2EEncryptionManager.isLikelyCiphertext(decryptedText) && !"New message".equals(decryptedText)) {
                        messageText = decryptedText;
                    }
                } catch (Exception ignored) {}
            }

            // A null or empty message falls back to the generic body "Sent a message".
            String body = !TextUtils.isEmpty(messageText) ? messageText : "Sent a message";

            // The notification shows the sender's profile, or a plain "New Message" when the lookup
            // fails.
            db.collection("users").document(senderId)
                    .get()
                    .addOnSuccessListener(new UserFoundListener(context, conversationId, senderId, body, isGroup, groupName))
                    .addOnFailureListener(new UserFailureListener(context, conversationId, senderId, body, isGroup, groupName));

        } catch (Exception e) {
        }
    }

    /**
     * The name prefers displayName, then username, then "Sangfy User". A missing user document
     * keeps both defaults, and a null photo URL becomes an empty string.
     */
    private static void buildFetchedUserNotification(Context context, String conversationId, String senderId, String body, boolean isGroup, String groupName, DocumentSnapshot userDoc) {
        String senderName = "Sangfy User";
        String photoUrl = "";
        if (userDoc != null && userDoc.exists()) {
            String display = userDoc.getString("displayName");
            String username = userDoc.getString("username");
            String photo = userDoc.getString("photoUrl");
            senderName = !TextUtils.isEmpty(display) ? display : (!TextUtils.isEmpty(username) ? username : senderName);
            photoUrl = photo != null ? photo : "";
        }
        NotificationHelper.showMessageNotification(context, conversationId, senderId, senderName, photoUrl, body, isGroup, groupName);
    }

    private static void buildFallbackNotification(Context context, String conversationId, String senderId, String body, boolean isGroup, String groupName, Exception e) {
        // The body and group details are kept, but the title is a generic "New Message" with no
        // photo, since no profile was read.
        NotificationHelper.showMessageNotification(context, conversationId, senderId, "New Message", "", body, isGroup, groupName);
    }
}
