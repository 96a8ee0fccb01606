package com.belrotro.sangfy.notifications;

import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.auth.FirebaseUser;
import com.belrotro.sangfy.ChatActivity;
import com.belrotro.sangfy.security.E2EEncryptionManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AssertUtil;
import unnamed.BlockManager;
import unnamed.ChangeType;
import unnamed.ConversationSnapshotListener;
import unnamed.DocKey;
import unnamed.DocumentChangeEntry;
import unnamed.EnumOrdinals;
import unnamed.QueryView;
import unnamed.ResultDocument;
import unnamed.ServerTime;
import unnamed.SnapshotSubscription;
import unnamed.SortedDocumentMap;
import unnamed.SortedKeySet;
import unnamed.StoredDocument;
import unnamed.UserFetchListener;
import unnamed.ViewChange;
import unnamed.ViewDocumentSet;

public class ConversationNotificationManager {
    private static final String TAG = "ConvNotificationMgr";
    private static ConversationNotificationManager instance;
    private final FirebaseFirestore db;
    private SnapshotSubscription conversationListener;
    private long lastListenTimestamp = System.currentTimeMillis() - 5000;
    private final Map<String, Long> lastProcessedMessageTimestamps = new HashMap<>();

    private ConversationNotificationManager() {
        db = FirebaseFirestore.getInstance();
    }

    public static void dispatchConversationSnapshot(ConversationNotificationManager manager, Context context, String currentUserId, QuerySnapshot snapshot, FirebaseFirestoreException e) {
        manager.processConversationSnapshot(context, currentUserId, snapshot, e);
    }

    public static void dispatchSenderLoaded(Context context, String conversationId, String senderId, String body, boolean isGroup, String groupName, DocumentSnapshot userDoc) {
        buildFetchedUserNotification(context, conversationId, senderId, body, isGroup, groupName, userDoc);
    }

    public static void dispatchSenderLoadFailed(Context context, String conversationId, String senderId, String body, boolean isGroup, String groupName, Exception e) {
        buildFallbackNotification(context, conversationId, senderId, body, isGroup, groupName, e);
    }

    /**
     * The instance is created lazily, and the method is synchronized so only one instance is ever
     * built.
     */
    public static synchronized ConversationNotificationManager getInstance() {
        if (instance == null) {
            instance = new ConversationNotificationManager();
        }
        return instance;
    }

    public void startListening(Context context) {
        // Any earlier subscription is removed first, so at most one is held at a time.
        stopListening();
        FirebaseUser user = FirebaseAuth.getInstance().f;
        if (user == null || context == null) return;

        // The application context is kept so the listener does not hold on to an Activity.
        final Context appContext = context.getApplicationContext();
        final String currentUserId = ((FirebaseUser) user).userInfo.uid;
        // The cutoff trails the start time by 2000 ms. If listening starts at 10,000, messages
        // timed 8,000 or later can notify and older ones cannot, so conversations already in the
        // first snapshot stay silent.
        lastListenTimestamp = System.currentTimeMillis() - 2000;

        conversationListener = db.c("conversations")
                .k(currentUserId, "memberIds")
                .a(new ConversationSnapshotListener(this, appContext, currentUserId));
    }

    public void stopListening() {
        if (conversationListener != null) {
            conversationListener.remove();
            conversationListener = null;
        }
    }

    private void processConversationSnapshot(Context context, String currentUserId, QuerySnapshot snapshot, FirebaseFirestoreException e) {
        // An error, a null snapshot or an empty snapshot produces no notifications.
        if (e != null || snapshot == null || snapshot.isEmpty()) return;

        boolean includeMetadata = EnumOrdinals.same(2, 1);
        QueryView view = snapshot.view;
        // This throws if metadata changes are requested while the view excludes them.
        if (includeMetadata && view.excludesMetadataChanges) {
            throw new IllegalArgumentException("To include metadata changes with your document changes, you must also pass MetadataChanges.INCLUDE to addSnapshotListener().");
        }

        // Build and cache the document change list once per snapshot
        if (snapshot.cachedChanges == null || snapshot.cachedChangesMode != 1) {
            ArrayList<DocumentChangeEntry> changes = new ArrayList<>();
            // An empty old document set marks the first snapshot. Every change must then be ADDED
            // and in query order, with old index -1 and new indexes 0, 1, 2 and so on.
            boolean firstSnapshot = view.oldDocuments.keyIndex.isEmpty();
            ArrayList viewChanges = view.changes;
            FirebaseFirestore firestore = snapshot.firestore;
            SortedKeySet mutatedKeys = view.mutatedKeys;
            boolean isFromCache = view.isFromCache;
            if (firstSnapshot) {
                StoredDocument previous = null;
                int index = 0;
                for (ViewChange change : (ArrayList<ViewChange>) viewChanges) {
                    StoredDocument document = change.document;
                    DocKey key = document.key;
                    boolean hasPendingWrites = mutatedKeys.map.containsKey(key);
                    ResultDocument docSnapshot = new ResultDocument(firestore, document.key, document, isFromCache, hasPendingWrites);
                    AssertUtil.hardAssert(change.type == ChangeType.ADDED, "Invalid added event for first snapshot");
                    boolean inOrder = previous == null || view.query.comparator().compare(previous, document) < 0;
                    AssertUtil.hardAssert(inOrder, "Got added events in wrong order");
                    changes.add(new DocumentChangeEntry(docSnapshot, 1, -1, index++));
                    previous = document;
                }
            } else {
                ViewDocumentSet indexTracker = view.oldDocuments;
                for (ViewChange change : (ArrayList<ViewChange>) viewChanges) {
                    // Metadata-only changes are skipped after the first snapshot and produce no
                    // entry.
                    if (change.type == ChangeType.METADATA) {
                        continue;
                    }
                    StoredDocument document = change.document;
                    DocKey key = document.key;
                    boolean hasPendingWrites = mutatedKeys.map.containsKey(key);
                    ResultDocument docSnapshot = new ResultDocument(firestore, document.key, document, isFromCache, hasPendingWrites);
                    ChangeType changeType = change.type;
                    int type;
                    // Ordinals map to 3, 1 or 2. Type 1 gets no old index and type 3 no new index,
                    // matching added and removed documents. The first snapshot also uses 1 for
                    // ADDED.
                    switch (changeType.ordinal()) {
                        case 0:
                            type = 3;
                            break;
                        case 1:
                            type = 1;
                            break;
                        case 2:
                        case 3:
                            type = 2;
                            break;
                        default:
                            throw new IllegalArgumentException("Unknown view change type: " + changeType);
                    }

                    int oldIndex;
                    // The document is taken out of the tracker after its old position is read.
                    // This way later changes in the same batch see positions that already reflect
                    // it.
                    if (type != 1) {
                        SortedDocumentMap keyIndex = indexTracker.keyIndex;
                        DocKey docKey = document.key;
                        StoredDocument existing = (StoredDocument) keyIndex.get(docKey);
                        oldIndex = existing == null ? -1 : indexTracker.sortedSet.map.indexOf(existing);
                        AssertUtil.hardAssert(oldIndex >= 0, "Index for document not found");
                        indexTracker = indexTracker.remove(docKey);
                    } else {
                        oldIndex = -1;
                    }

                    int newIndex;
                    if (type != 3) {
                        DocKey docKey = document.key;
                        // Removing before inserting keeps one entry per key, so the new index is
                        // the document's single position in sorted order.
                        ViewDocumentSet without = indexTracker.remove(docKey);
                        SortedDocumentMap keyIndex = without.keyIndex.insert(docKey, document);
                        SortedKeySet sortedSet = without.sortedSet.insert(document);
                        indexTracker = new ViewDocumentSet(keyIndex, sortedSet);
                        StoredDocument inserted = (StoredDocument) keyIndex.get(docKey);
                        newIndex = inserted == null ? -1 : sortedSet.map.indexOf(inserted);
                        AssertUtil.hardAssert(newIndex >= 0, "Index for document not found");
                    } else {
                        newIndex = -1;
                    }
                    changes.add(new DocumentChangeEntry(docSnapshot, type, oldIndex, newIndex));
                }
            }
            snapshot.cachedChanges = Collections.unmodifiableList(changes);
            snapshot.cachedChangesMode = 1;
        }

        for (DocumentChangeEntry change : (List<DocumentChangeEntry>) snapshot.cachedChanges) {
            // Only types 1 and 2 can notify, so removed conversations never do.
            if (change.type == 1 || change.type == 2) {
                DocumentSnapshot doc = change.document;
                handleConversationUpdate(context, currentUserId, doc);
            }
        }
    }

    private void handleConversationUpdate(Context context, String currentUserId, DocumentSnapshot doc) {
        try {
            String conversationId = doc.getId();
            String lastMessageSenderId = doc.getString("lastMessageSenderId");
            // The sender id falls back to lastSenderId. A missing sender or the current user
            // yields no notification.
            if (TextUtils.isEmpty(lastMessageSenderId)) {
                lastMessageSenderId = doc.getString("lastSenderId");
            }
            if (TextUtils.isEmpty(lastMessageSenderId) || lastMessageSenderId.equals(currentUserId)) {
                return;
            }

            String senderId = lastMessageSenderId;

            if (BlockManager.getInstance().isBlocked(senderId)) {
                return;
            }

            // The time comes from lastMessageTimeMillis if it is positive, else from
            // lastMessageAt, else the current time. The current time always passes the cutoff.
            Long lastMessageMillis = doc.getLong("lastMessageTimeMillis");
            long messageTime;
            if (lastMessageMillis != null && lastMessageMillis > 0) {
                messageTime = lastMessageMillis;
            } else {
                ServerTime lastMessageAt = doc.getTimestamp("lastMessageAt");
                messageTime = (lastMessageAt != null) ? lastMessageAt.toDate().getTime() : System.currentTimeMillis();
            }

            // Anything older than the listen cutoff is dropped, which keeps the initial load of
            // every conversation from raising notifications.
            if (messageTime < lastListenTimestamp) return;

            // Dedupe is per conversation: a message time equal to or earlier than the last one
            // recorded is skipped, so repeated snapshots of the same last message notify once.
            Long lastProcessedTime = lastProcessedMessageTimestamps.get(conversationId);
            if (lastProcessedTime != null && messageTime <= lastProcessedTime) {
                return;
            }
            // The time is recorded before the open-chat check, so a message seen in the open chat
            // is marked as handled and will not notify later.
            lastProcessedMessageTimestamps.put(conversationId, messageTime);

            if (conversationId != null && conversationId.equals(ChatActivity.activeConversationId)) {
                return;
            }

            String type = doc.getString("type");

            // The conversation counts as a group if any one of the three signals says so.
            boolean isGroup = "group".equalsIgnoreCase(type) || conversationId.startsWith("group_") || Boolean.TRUE.equals(doc.getBoolean("isGroup"));

            String groupName = doc.getString("groupName");
            if (TextUtils.isEmpty(groupName)) {
                groupName = doc.getString("groupTitle");
            }
            String senderName = doc.getString("lastMessageSenderName");
            String messageText = doc.getString("lastMessage");

            boolean isEncrypted = Boolean.TRUE.equals(doc.getBoolean("lastMessageIsEncrypted"));
            if (messageText != null && (isEncrypted || E2EEncryptionManager.isLikelyCiphertext(messageText))) {
                try {
                    String encKey = doc.getString("lastMessageEncryptedKeyForRecipient");
                    // The recipient's wrapped key is preferred, and the sender's key is used when
                    // it is empty.
                    if (encKey == null || encKey.isEmpty()) encKey = doc.getString("lastMessageEncryptedKeyForSender");
                    String iv = doc.getString("lastMessageIv");
                    
                    String decryptedText = E2EEncryptionManager.getInstance().decryptMessage(context, currentUserId, conversationId, messageText, encKey, iv);
                    // Decrypted text replaces the original only if it is non-empty, no longer
                    // looks like ciphertext, and is not the "New message" placeholder. Otherwise
                    // the stored text is kept.
                    if (!TextUtils.isEmpty(decryptedText) && !E2EEncryptionManager.isLikelyCiphertext(decryptedText) && !"New message".equals(decryptedText)) {
                        messageText = decryptedText;
                    }
                } catch (Exception ignored) {}
            }

            // An empty or null body becomes "Sent a message".
            String body = !TextUtils.isEmpty(messageText) ? messageText : "Sent a message";

            // The same listener class is registered for success and failure with identical
            // arguments.
            db.c("users").o(senderId)
                    .e(1)
                    .addOnSuccessListener(new UserFetchListener(context, conversationId, senderId, body, isGroup, groupName))
                    .addOnFailureListener(new UserFetchListener(context, conversationId, senderId, body, isGroup, groupName));

        } catch (Exception e) {
        }
    }

    private static void buildFetchedUserNotification(Context context, String conversationId, String senderId, String body, boolean isGroup, String groupName, DocumentSnapshot userDoc) {
        String senderName = "Sangfy User";
        String photoUrl = "";
        if (userDoc != null && userDoc.exists()) {
            String display = userDoc.getString("displayName");
            String username = userDoc.getString("username");
            String photo = userDoc.getString("photoUrl");
            // The sender name prefers displayName, then username, then the default. A null photo
            // becomes an empty string.
            senderName = !TextUtils.isEmpty(display) ? display : (!TextUtils.isEmpty(username) ? username : senderName);
            photoUrl = photo != null ? photo : "";
        }
        NotificationHelper.showMessageNotification(context, conversationId, senderId, senderName, photoUrl, body, isGroup, groupName);
    }

    private static void buildFallbackNotification(Context context, String conversationId, String senderId, String body, boolean isGroup, String groupName, Exception e) {
        // When the profile lookup fails, the title is "New Message" and no photo is shown.
        NotificationHelper.showMessageNotification(context, conversationId, senderId, "New Message", "", body, isGroup, groupName);
    }
}
