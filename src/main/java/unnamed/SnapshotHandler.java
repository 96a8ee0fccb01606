/*
 * Handles Firestore snapshot events in one of three ways, chosen by kind. Kind 0 turns changed
 * conversation documents into notifications for new incoming messages. Kind 1 rebuilds the story
 * strip from a story query. Any other kind, including the 2 set by the three-argument constructor,
 * watches a user document for a ban or a forced logout. The owner and extra fields are cast per
 * kind: PollState and Context, then HomeFragment and FirebaseUser, then SessionManager and
 * Context. Kind 0 hands each notification to UserFoundListener or UserFailureListener after a
 * sender lookup, and kind 1 asks UserRepository to fill in each story group's user.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.Timestamp;
import com.belrotro.sangfy.ChatActivity;
import com.belrotro.sangfy.models.Story;
import com.belrotro.sangfy.models.User;
import com.belrotro.sangfy.models.UserStoryGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SnapshotHandler implements EventListener {
    /**
     * Selects the branch in onEvent: 0, 1, or anything else for the session watch.
     */
    public final int kind;
    public final Object owner;
    public final Object extra;
    public final String uid;

    /**
     * Fixes kind to 2 so onEvent takes the default session-watch branch, with the context kept in
     * extra.
     */
    public SnapshotHandler(SessionManager sessionManager, String currentUid, Context ctx) {
        this.kind = 2;
        this.owner = sessionManager;
        this.uid = currentUid;
        this.extra = ctx;
    }

    /**
     * The caller must pass an owner and extra of the types onEvent casts them to for this kind, or
     * the cast throws.
     */
    public SnapshotHandler(Object obj, Object obj2, String str, int kind) {
        this.kind = kind;
        this.owner = obj;
        this.extra = obj2;
        this.uid = str;
    }

    @Override
    public final void onEvent(Object obj, FirebaseFirestoreException firestoreException) {
        QuerySnapshot value;
        String currentUid = this.uid;
        // 0: new chat messages, 1: story list, otherwise: account ban / forced logout
        switch (this.kind) {
            case 0:
                value = (QuerySnapshot) obj;
                PollState pollState = (PollState) this.owner;
                // An error, a null snapshot or an empty snapshot produces no notification.
                if (firestoreException == null && value != null && !value.isEmpty()) {
                    List documentChanges = value.getDocumentChanges();
                    Iterator<Object> it = documentChanges.iterator();
                    while (it.hasNext()) {
                        DocumentChange change = (DocumentChange) it.next();
                        // Only ADDED and MODIFIED changes are handled; REMOVED changes are
                        // ignored.
                        if (change.getType() == DocumentChange.Type.ADDED || change.getType() == DocumentChange.Type.MODIFIED) {
                            DocumentSnapshot doc = change.getDocument();
                            // Any exception from one change is swallowed, so the remaining changes
                            // are still processed.
                            try {
                                String conversationId = doc.getId();
                                String actualSenderId = doc.getString("lastMessageSenderId");
                                // The sender id falls back from lastMessageSenderId to
                                // lastSenderId.
                                if (TextUtils.isEmpty(actualSenderId)) {
                                    actualSenderId = doc.getString("lastSenderId");
                                }
                                // Skips changes with no sender, the user's own messages, and
                                // senders blocked in either direction.
                                if (TextUtils.isEmpty(actualSenderId) || actualSenderId.equals(currentUid) || BlockManager.getInstance().isBlockedEither(actualSenderId)) {
                                } else {
                                    Long ts = doc.getLong("lastMessageTimeMillis");
                                    // The message time falls back in order: lastMessageTimeMillis
                                    // if positive, then the lastMessageAt timestamp, then the
                                    // current time. For example, a value of 0 with no
                                    // lastMessageAt gives the current time.
                                    if (ts == null || ts.longValue() <= 0) {
                                        Timestamp fallbackTs = doc.getTimestamp("lastMessageAt");
                                        ts = fallbackTs != null ? fallbackTs.toDate().getTime() : System.currentTimeMillis();
                                    }
                                    // Changes whose message time is earlier than
                                    // pollState.listenStartMs never notify.
                                    if (ts.longValue() < pollState.listenStartMs) {
                                        continue;
                                    } else {
                                        HashMap lastSeen = (HashMap) pollState.lastSeen;
                                        Long cached = (Long) lastSeen.get(conversationId);
                                        // A conversation not yet cached always counts as new. For
                                        // example, with 1000 cached, a time of 1000 is skipped,
                                        // while 1500 notifies and caches 1500.
                                        boolean hasNewMessage = cached == null || ts.longValue() > cached.longValue();
                                        if (!hasNewMessage) {
                                            continue;
                                        } else {
                                            // The time is cached before the open-chat check, so a
                                            // message shown in the open chat will not notify later
                                            // if the same time arrives again.
                                            lastSeen.put(conversationId, ts);
                                            // The conversation currently open in ChatActivity gets
                                            // no notification.
                                            if (ChatActivity.isActiveConversation(conversationId)) {
                                                continue;
                                            } else {
                                                // Any one of the three signals is enough to treat
                                                // the conversation as a group.
                                                boolean isGroup = "group".equalsIgnoreCase(doc.getString("type")) || conversationId.startsWith("group_") || Boolean.TRUE.equals(doc.getBoolean("isGroup"));
                                                // Holds the group title, taken from groupName and
                                                // then groupTitle; it stays null when neither field
                                                // is set.
                                                String senderName = doc.getString("groupName");
                                                if (TextUtils.isEmpty(senderName)) {
                                                    senderName = doc.getString("groupTitle");
                                                }
                                                doc.getString("lastMessageSenderName");
                                                String messageBody = doc.getString("lastMessage");
                                                boolean isEncrypted = Boolean.TRUE.equals(doc.getBoolean("lastMessageIsEncrypted"));
                                                Context context = (Context) this.extra;
                                                // Decryption is tried when the message is flagged as
                                                // encrypted or when the body itself looks like an
                                                // encrypted payload.
                                                if (messageBody != null && (isEncrypted || SecureMessenger.isEncryptedPayload(messageBody))) {
                                                    try {
                                                        // The recipient's key copy is preferred, with the
                                                        // sender's copy used when it is null or empty.
                                                        String encryptedKey = doc.getString("lastMessageEncryptedKeyForRecipient");
                                                        if (encryptedKey == null || encryptedKey.isEmpty()) {
                                                            encryptedKey = doc.getString("lastMessageEncryptedKeyForSender");
                                                        }
                                                        String iv = doc.getString("lastMessageIv");
                                                        String decrypted = SecureMessenger.getInstance().decryptMessage(context, currentUid, conversationId, messageBody, encryptedKey, iv);
                                                        // The decrypted text replaces the body only if it is
                                                        // non-empty, no longer an encrypted payload, and not
                                                        // "New message". Otherwise, or on any exception, the
                                                        // original body stays.
                                                        if (!TextUtils.isEmpty(decrypted) && !SecureMessenger.isEncryptedPayload(decrypted) && !"New message".equals(decrypted)) {
                                                            messageBody = decrypted;
                                                        }
                                                    } catch (Exception ignored) {
                                                    }
                                                }
                                                // An empty or missing body is replaced by a generic
                                                // line.
                                                if (TextUtils.isEmpty(messageBody)) {
                                                    messageBody = "Sent a message";
                                                }
                                                FirebaseFirestore db = (FirebaseFirestore) pollState.firestore;
                                                String senderIdCopy = actualSenderId;
                                                String displayBody = messageBody;
                                                // The notification is handed off once the sender's
                                                // users document is fetched, and both listeners get
                                                // the same arguments.
                                                db.collection("users").document(senderIdCopy).get().addOnSuccessListener(new UserFoundListener(context, conversationId, senderIdCopy, displayBody, isGroup, senderName)).addOnFailureListener(new UserFailureListener(context, conversationId, senderIdCopy, displayBody, isGroup, senderName));
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                    return;
                }
                return;
            case 1:
                // Kind 1 does not check the error, so a null or empty snapshot still leaves a list
                // holding just the user's own group.
                QuerySnapshot querySnapshot = (QuerySnapshot) obj;
                HomeFragment homeFragment = (HomeFragment) this.owner;
                LinkedHashMap map = new LinkedHashMap();
                FirebaseUser currentUser = (FirebaseUser) this.extra;
                // Uses an empty string when there is no signed-in user or no photo.
                String photoUrl = (currentUser == null || currentUser.getPhotoUrl() == null) ? "" : currentUser.getPhotoUrl().toString();
                // The user's own group is always created and always placed first, even when it has
                // no stories.
                UserStoryGroup myStoryGroup = new UserStoryGroup(currentUid, "Your story", photoUrl, true, false);
                if (querySnapshot != null && !querySnapshot.isEmpty()) {
                    for (DocumentSnapshot next : querySnapshot.getDocuments()) {
                        Story story = null;
                        try {
                            // Documents that fail to map to Story are skipped.
                            story = next.toObject(Story.class);
                        } catch (Exception ignored2) {
                        }
                        if (story != null) {
                            // A missing or empty storyId is filled with the document id.
                            if (story.getStoryId() == null || story.getStoryId().isEmpty()) {
                                story.setStoryId(next.getId());
                            }
                            if (!story.isExpired()) {
                                String storyOwnerId = story.getUserId();
                                if (!TextUtils.isEmpty(storyOwnerId)) {
                                    // Drops owners who are blocked either way, and cached users
                                    // whose account is not accessible; owners not in the cache
                                    // pass.
                                    if (BlockManager.getInstance().isBlockedEither(storyOwnerId)) {
                                        continue;
                                    }
                                    User ownerUser = UserRepository.getInstance().getCachedUser(storyOwnerId);
                                    if (ownerUser != null && !ownerUser.isAccountAccessible()) {
                                        continue;
                                    }
                                }
                                // Stories with an empty owner id match neither branch and are
                                // dropped.
                                if (!TextUtils.isEmpty(storyOwnerId) && storyOwnerId.equals(currentUid)) {
                                    story.setUserStory(true);
                                    myStoryGroup.addStory(story);
                                } else if (!TextUtils.isEmpty(storyOwnerId)) {
                                    String vis = story.getVisibility();
                                    // Private stories are hidden, and followers-only stories show
                                    // only if the owner is in homeFragment.pendingUserIds. Any
                                    // other visibility, including null, is shown. For example,
                                    // "Followers" with the owner absent from pendingUserIds is
                                    // skipped.
                                    if (!("private".equalsIgnoreCase(vis) || ("followers".equalsIgnoreCase(vis) && !homeFragment.pendingUserIds.contains(storyOwnerId)))) {
                                        story.setUserStory(false);
                                        // The LinkedHashMap keeps one group per owner, in the
                                        // order owners first appear in the query.
                                        UserStoryGroup group = (UserStoryGroup) map.get(storyOwnerId);
                                        if (group == null) {
                                            // Starts with the placeholder name "User" and an empty
                                            // photo, to be filled in by the loadUser pass below.
                                            group = new UserStoryGroup(storyOwnerId, "User", "", false, false);
                                            map.put(storyOwnerId, group);
                                        }
                                        group.addStory(story);
                                    }
                                }
                            }
                        }
                    }
                }
                ArrayList<Object> newItems = new ArrayList<>();
                newItems.add(myStoryGroup);
                newItems.addAll(map.values());
                MixedFeedAdapter adapter = homeFragment.postPlaceholderAdapter;
                if (adapter != null) {
                    // The adapter's list is replaced in place and then fully refreshed; with no
                    // adapter, the user loads below still run.
                    ArrayList items = adapter.items;
                    items.clear();
                    items.addAll(newItems);
                    adapter.notifyDataSetChanged();
                }
                int index = 0;
                // Each index is the group's position in newItems: the user's own group is 0 and
                // the first other owner is 1.
                for (Object item : newItems) {
                    UserStoryGroup group2 = (UserStoryGroup) item;
                    String userId = group2.getUserId();
                    if (!TextUtils.isEmpty(userId)) {
                        UserRepository.getInstance().loadUser(userId, new UserLoadCallback(homeFragment, newItems, group2, index));
                    }
                    index++;
                }
                return;
            default:
                DocumentSnapshot documentSnapshot = (DocumentSnapshot) obj;
                SessionManager sessionManager = (SessionManager) this.owner;
                if (firestoreException == null && documentSnapshot != null && documentSnapshot.exists()) {
                    // The document's ban status decides the first check; a banned user never
                    // reaches the force-logout check.
                    AppealInfo status = RewardsCallbackHandler.getInstance().parseBanStatus(documentSnapshot, currentUid);
                    if (status.isBanned()) {
                        // Only the event that flips loggingOut from false to true clears the
                        // session, so a ban and a force logout cannot both run it; later events do
                        // nothing.
                        if (((AtomicBoolean) sessionManager.loggingOut).compareAndSet(false, true)) {
                            sessionManager.clearSession();
                            Context ctx2 = (Context) this.extra;
                            SessionManager.clearLocalData(ctx2);
                            ((Handler) sessionManager.handler).post(new TaskDispatchRunnable(3, ctx2, status));
                            return;
                        }
                        return;
                    }
                    // A forceLogoutAllAt time is compared with this device's stored login time.
                    Timestamp forceTs = documentSnapshot.getTimestamp("forceLogoutAllAt");
                    if (forceTs != null) {
                        long forceMillis = forceTs.toDate().getTime();
                        Context ctx3 = (Context) this.extra;
                        // Uses the current time when there is no context or no stored login time.
                        long localLoginTime = ctx3 == null ? System.currentTimeMillis() : ctx3.getSharedPreferences("sangfy_session_prefs", 0).getLong("session_login_time", System.currentTimeMillis());
                        // A 2000 ms margin applies: with a login at 10000, a force time of 11500
                        // is ignored, while 12001 logs out.
                        if (forceMillis > localLoginTime + 2000 && ((AtomicBoolean) sessionManager.loggingOut).compareAndSet(false, true)) {
                            sessionManager.clearSession();
                            SessionManager.clearLocalData(ctx3);
                            ((Handler) sessionManager.handler).post(new MessageRunnable(ctx3, "You have been logged out from all devices 🔒", 1));
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
