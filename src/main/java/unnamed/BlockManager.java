/*
 * Keeps an in-memory view of whom the signed-in user has blocked and who has blocked them, backed
 * by Firestore under users/{uid}/blocked and users/{uid}/blocked_by. observeUser attaches snapshot
 * listeners for one user, and reset detaches them and clears both sets, so the listeners follow
 * only the user last observed. blockUser and unblockUser change the local set first, then write or
 * delete the Firestore document and report through task listeners to the callback. notifyListeners
 * calls each registered FeedRefreshListener, and one shared instance comes from getInstance.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserInfo;
import com.google.firebase.firestore.SetOptions;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public final class BlockManager implements InstanceFactory {
    /**
     * Lazily created by getInstance, which is synchronized so concurrent first calls build a
     * single manager.
     */
    public static BlockManager instance;
    /**
     * Uids the current user has blocked. getInstance makes this a synchronized HashSet, and
     * blockUser adds to it before the server confirms.
     */
    public Object blockedUids;
    /**
     * Uids that have blocked the current user, held in a synchronized HashSet and emptied by
     * reset.
     */
    public Object blockedByUids;
    /**
     * A CopyOnWriteArrayList of FeedRefreshListener, so notifyListeners can iterate while others
     * add or remove.
     */
    public Object listeners;
    public Object firestore;

    /**
     * Registration of the blocked-collection snapshot listener; it is null when not observing.
     */
    public Object blockedListener;

    public Object blockedByListener;

    public Object currentUid;

    /**
     * Builds an order-independent key for a pair of uids. The uid that sorts first by compareTo
     * goes first, so ("bob", "al") and ("al", "bob") pass the same arguments to concat. If either
     * uid is null, the result is an empty string.
     */
    public static String combinedKey(String uid1, String uid2) {
        if (uid1 != null && uid2 != null) {
            if (uid1.compareTo(uid2) < 0) {
                return FirestoreQueries.concat(uid1, "_", uid2);
            } else {
                return FirestoreQueries.concat(uid2, "_", uid1);
            }
        } else {
            return "";
        }
    }

    public static synchronized BlockManager getInstance() {
        if (instance == null) {
            BlockManager blockManager = new BlockManager();
            blockManager.blockedUids = Collections.synchronizedSet(new HashSet());
            blockManager.blockedByUids = Collections.synchronizedSet(new HashSet());
            blockManager.listeners = new CopyOnWriteArrayList();
            blockManager.firestore = FirebaseFirestore.getInstance();
            instance = blockManager;
        }
        return instance;
    }

    @Override
    public final Object get() {
        Context moduleContext = (Context) ((ActivityHolder) this.firestore).context;
        BackendRegistry dateTimeParser = (BackendRegistry) ((ProviderLike) this.blockedUids).get();
        EventStore backoffManager = (EventStore) ((ProviderLike) this.blockedByUids).get();
        TransportScheduler resolver = (TransportScheduler) ((SecureMessenger) this.listeners).get();
        Executor executor = (Executor) ((ProviderLike) this.blockedListener).get();
        EventStore scheduledExecutor = (EventStore) ((ProviderLike) this.blockedByListener).get();
        MultiInterfaceAdapter gagStoriesAdapter = new MultiInterfaceAdapter(17);
        ConfigLoader randomStoryRegistry = new ConfigLoader(14);
        ClientMetricsStore gagStoryNetworkClient = (ClientMetricsStore) ((ProviderLike) this.currentUid).get();
        return new BlockService(moduleContext, dateTimeParser, backoffManager, resolver, executor, scheduledExecutor, gagStoriesAdapter, randomStoryRegistry, gagStoryNetworkClient);
    }

    /**
     * Ignores a listener that is already present, so one registration yields one onChanged per
     * notify.
     */
    public final void addListener(FeedRefreshListener listener) {
        CopyOnWriteArrayList listeners = (CopyOnWriteArrayList) this.listeners;
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Fails with IllegalArgumentException when nobody is signed in, the id is empty or it is the
     * user's own uid. Ids for which ThemeUtils.isUnblockable is true fail with
     * IllegalStateException instead.
     */
    public final void blockUser(String blockedUserId, String blockedUserName, ResultCallback3 callback) {
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        if (currentUser != null && !TextUtils.isEmpty(blockedUserId)) {
            FirebaseUser authUser = currentUser;
            if (!blockedUserId.equals(authUser.getUid())) {
                if (ThemeUtils.isUnblockable(blockedUserId, blockedUserName)) {
                    callback.onFailure(new IllegalStateException("@exampleteam cannot be blocked"));
                    return;
                }
                UserInfo userInfo = authUser;
                String currentUserId = userInfo.getUid();
                String currentDisplayName = userInfo.getDisplayName();
                // Uses the placeholder name when the display name is null or empty.
                if (currentDisplayName == null || currentDisplayName.isEmpty()) {
                    currentDisplayName = "Example User";
                } else {
                    currentDisplayName = authUser.getDisplayName();
                }
                ((Set) this.blockedUids).add(blockedUserId);
                // The uid went into blockedUids before the write is confirmed, so isBlocked
                // returns true at once. The document stores the uid under both blockedUid and
                // blockedUserId, with a server-side timestamp.
                HashMap blockData = new HashMap();
                blockData.put("blockedUid", blockedUserId);
                blockData.put("blockedUserId", blockedUserId);
                if (blockedUserName == null) {
                    blockedUserName = "Example User";
                }
                blockData.put("blockedUserName", blockedUserName);
                blockData.put("blockedAt", FieldValue.serverTimestamp());
                FirebaseFirestore firestore = (FirebaseFirestore) this.firestore;
                // Writes users/{me}/blocked/{other} with merge, so other fields on an existing
                // document are kept. On success StoryShareTask gets the ids, the data and the
                // chosen display name; on failure FailureHandler3 gets the blocked id.
                StringFormatter.document(firestore, "users", currentUserId, "blocked", blockedUserId)
                        .set(blockData, SetOptions.merge())
                        .addOnSuccessListener(new StoryShareTask(this, currentUserId, blockedUserId, blockData, currentDisplayName, callback, 1))
                        .addOnFailureListener(new FailureHandler3(this, blockedUserId, callback, 0));
                return;
            }
        }
        callback.onFailure(new IllegalArgumentException("Invalid user IDs for blocking"));
    }

    /**
     * Detaches both snapshot listeners and nulls each registration, so a second call does nothing
     * more. It then empties both sets and forgets the uid.
     */
    public final synchronized void reset() {
        ListenerRegistration blockedRegistration = (ListenerRegistration) this.blockedListener;
        if (blockedRegistration != null) {
            blockedRegistration.remove();
            this.blockedListener = null;
        }
        ListenerRegistration blockedByRegistration = (ListenerRegistration) this.blockedByListener;
        if (blockedByRegistration != null) {
            blockedByRegistration.remove();
            this.blockedByListener = null;
        }
        ((Set) this.blockedUids).clear();
        ((Set) this.blockedByUids).clear();
        this.currentUid = null;
    }

    /**
     * A null or empty id counts as not blocked, here and in isBlockedBy and isBlockedEither.
     */
    public final boolean isBlocked(String userId) {
        if (userId != null && !userId.isEmpty()) {
            return ((Set) this.blockedUids).contains(userId);
        }
        return false;
    }

    public final boolean isBlockedBy(String userId) {
        if (userId != null && !userId.isEmpty()) {
            return ((Set) this.blockedByUids).contains(userId);
        }
        return false;
    }

    public final boolean isBlockedEither(String userId) {
        if (userId != null && !userId.isEmpty()) {
            return isBlocked(userId) || isBlockedBy(userId);
        }
        return false;
    }

    /**
     * Iterates a snapshot of the list. An exception from one listener is caught so the rest still
     * get onChanged.
     */
    public final void notifyListeners() {
        Iterator iterator = ((CopyOnWriteArrayList) this.listeners).iterator();
        while (iterator.hasNext()) {
            try {
                ((FeedRefreshListener) iterator.next()).onChanged();
            } catch (Exception e) {
            }
        }
    }

    public final synchronized void observeUser(String currentUserId) {
        // Null or empty means the signed-in user. With nobody signed in the id stays null, and
        // everything is reset below.
        if (currentUserId == null || currentUserId.isEmpty()) {
            // Fall back to the signed-in user
            FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
            if (currentUser != null) {
                currentUserId = currentUser.getUid();
            } else {
                currentUserId = null;
            }
        }
        if (currentUserId != null && !currentUserId.isEmpty()) {
            // For the same uid with at least one registration still active, the existing listeners
            // are kept instead of being attached again.
            if (currentUserId.equals((String) this.currentUid)
                    && ((ListenerRegistration) this.blockedListener != null || (ListenerRegistration) this.blockedByListener != null)) {
                return;
            }
            // Resets first so the previous user's registrations and set entries never mix with the
            // new user's. reset is also synchronized, which works because Java monitors are
            // reentrant.
            reset();
            this.currentUid = currentUserId;
            // UserDataCallback kind 0 receives the blocked collection and kind 1 receives
            // blocked_by.
            this.blockedListener = ((FirebaseFirestore) this.firestore).collection("users").document((String) this.currentUid).collection("blocked").addSnapshotListener(new UserDataCallback(this, 0));
            this.blockedByListener = ((FirebaseFirestore) this.firestore).collection("users").document((String) this.currentUid).collection("blocked_by").addSnapshotListener(new UserDataCallback(this, 1));
            return;
        }
        reset();
    }

    /**
     * Does nothing unless both ids are non-empty. Otherwise it requests the users document for
     * currentUserId through FirestoreQueries.fetchDocument and hands ownerId and currentUserId to
     * FollowListener on success.
     */
    public final void prefetchUser(String currentUserId, String ownerId) {
        if (!TextUtils.isEmpty(currentUserId) && !TextUtils.isEmpty(ownerId)) {
            FirestoreQueries.fetchDocument((FirebaseFirestore) this.firestore, "users", currentUserId, 1).addOnSuccessListener(new FollowListener(this, ownerId, currentUserId, 2));
        }
    }

    public final void removeListener(FeedRefreshListener listener) {
        ((CopyOnWriteArrayList) this.listeners).remove(listener);
    }

    /**
     * Needs a signed-in user and a non-empty id, or it fails with IllegalArgumentException. The
     * uid leaves blockedUids before the delete of users/{me}/blocked/{other} completes, so
     * isBlocked turns false at once.
     */
    public final void unblockUser(String unblockedUserId, ResultCallback3 callback) {
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        if (currentUser != null && !TextUtils.isEmpty(unblockedUserId)) {
            FirebaseUser authUser = currentUser;
            String currentUserId = authUser.getUid();
            ((Set) this.blockedUids).remove(unblockedUserId);
            FirebaseFirestore firestore = (FirebaseFirestore) this.firestore;
            firestore.collection("users").document(currentUserId).collection("blocked").document(unblockedUserId).delete()
                    .addOnSuccessListener(new TaskSuccessHandler(this, currentUserId, unblockedUserId, callback, 1))
                    .addOnFailureListener(new FailureHandler3(this, unblockedUserId, callback, 1));
            return;
        }
        callback.onFailure(new IllegalArgumentException("Invalid user IDs for unblocking"));
    }
}
