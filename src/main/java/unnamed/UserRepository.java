package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.DocumentSnapshot;
import com.belrotro.sangfy.models.User;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

// Singleton that caches Firestore User profiles with per-uid request deduplication.
public final class UserRepository implements kg, k70 {

    private static final String COL_USERS     = "users";

        // ── Singleton ─────────────────────────────────────────────────────────────
        public static volatile UserRepository instance;

        /**
         * Double-checked locking: instance is volatile so a thread that sees it non-null also sees
         * the fields set by the constructor. The lock is taken only while instance is still null.
         */
        public static UserRepository getInstance() {
            if (instance == null) {
                synchronized (UserRepository.class) {
                    if (instance == null) instance = new UserRepository();
                }
            }
            return instance;
        }

        // ── State ─────────────────────────────────────────────────────────────────
        public Object userCache;
        public Object pendingRequests;
        public Object fetchedIds;
        public Object knownIds;
        public Object mainHandler;
        public Object firestore;

        // ── Constructor ───────────────────────────────────────────────────────────
        public UserRepository() {
            userCache = new ConcurrentHashMap<>();
            pendingRequests = new ConcurrentHashMap<>();
            fetchedIds = Collections.synchronizedSet(new HashSet<>());
            knownIds = Collections.synchronizedSet(new HashSet<>());
            mainHandler = new Handler(Looper.getMainLooper());
            firestore = FirebaseFirestore.getInstance();
        }

        /**
         * This constructor leaves every field null, so cache, lookup and dispatch methods fail
         * until the fields are assigned.
         */
        public UserRepository(int marker) {
        }

        /** A profile counts as customized when it has a non-default display name or username. */
        public static boolean isProfileCustomized(User user) {
            // user must not be null. An empty display name falls back to getName() before the
            // placeholder check.
            String displayName = user.getDisplayName();
            if (TextUtils.isEmpty(displayName)) {
                displayName = user.getName();
            }
            String userHandle = user.getUsername();
            // The placeholders "Sangfy User" and "user" count as default in any letter case. A
            // profile with both fields empty or default is not customized.
            boolean hasCustomDisplayName = !TextUtils.isEmpty(displayName)
                    && !"Sangfy User".equalsIgnoreCase(displayName);
            boolean hasCustomUsername = !TextUtils.isEmpty(userHandle)
                    && !"user".equalsIgnoreCase(userHandle);
            return hasCustomDisplayName || hasCustomUsername;
        }

        /**
         * Maps a document snapshot to a User object.
         * Supports multiple field name variants.
         *
         * @param doc the Firestore document snapshot
         * @param uid the uid used as the document ID
         */
        public static User mapUser(DocumentSnapshot doc, String uid) {
            // If typed deserialization throws or yields null, an empty User is filled from the
            // fields read below.
            User user = null;
            try {
                user = (User) doc.p(User.class);
            } catch (Exception e) {
                // fall through to manual mapping below
            }
            if (user == null) user = new User();

            // Ensure uid always set from document ID
            user.setUid(uid);
            // The document ID overrides any uid or id field stored in the document.
            user.setId(uid);

            // ── Profile / identity fields ─────────────────────────────────────────────
            // Try multiple field name variants
            String displayName = doc.m("displayName");
            // The first non-empty field wins. A document holding only "username" therefore gets it
            // as both display name and username.
            if (TextUtils.isEmpty(displayName)) displayName = doc.m("fullName");
            if (TextUtils.isEmpty(displayName)) displayName = doc.m("name");
            if (TextUtils.isEmpty(displayName)) displayName = doc.m("userName");
            if (TextUtils.isEmpty(displayName)) displayName = doc.m("username");
            // Empty values never overwrite what deserialization already set. The same holds for
            // username and photo URL below.
            if (!TextUtils.isEmpty(displayName)) { user.setDisplayName(displayName); user.setName(displayName); }

            String username = doc.m("username");
            if (TextUtils.isEmpty(username)) username = doc.m("userHandle");
            if (TextUtils.isEmpty(username)) username = doc.m("handle");
            if (!TextUtils.isEmpty(username)) user.setUsername(username);

            String photoUrl = doc.m("photoUrl");
            if (TextUtils.isEmpty(photoUrl)) photoUrl = doc.m("avatarUrl");
            if (TextUtils.isEmpty(photoUrl)) photoUrl = doc.m("profilePictureUrl");
            if (TextUtils.isEmpty(photoUrl)) photoUrl = doc.m("userAvatar");
            if (!TextUtils.isEmpty(photoUrl)) { user.setPhotoUrl(photoUrl); user.setAvatarUrl(photoUrl); }

            Boolean verified = doc.e("isVerified");
            if (verified == null) verified = doc.e("verified");
            if (verified != null) { user.setVerified(verified); user.setIsVerified(verified); }

            Boolean privateFlag = doc.e("isPrivate");
            if (privateFlag == null) privateFlag = doc.e("private");
            if (privateFlag != null) { user.setPrivate(privateFlag); user.setIsPrivate(privateFlag); }

            // ── Extended profile fields ───────────────────────────────────────────────
            String bio = doc.m("bio");
            // Unlike the identity fields, these overwrite on any non-null value, even an empty
            // string.
            if (bio != null) user.setBio(bio);
            String gender = doc.m("gender");
            if (gender != null) user.setGender(gender);
            String pronouns = doc.m("pronouns");
            if (pronouns != null) user.setPronouns(pronouns);

            // ── Counters ──────────────────────────────────────────────────────────────
            Long followersCount = doc.k("followersCount");
            // Absent counters keep whatever value deserialization left.
            if (followersCount != null) user.setFollowersCount(followersCount);
            Long followingCount = doc.k("followingCount");
            if (followingCount != null) user.setFollowingCount(followingCount);
            Long postsCount = doc.k("postsCount");
            if (postsCount != null) user.setPostsCount(postsCount);

            // ── Moderation flags ──────────────────────────────────────────────────────
            Boolean suspended = doc.e("isSuspended");
            if (suspended != null) user.setSuspended(suspended);
            Long suspendedUntil = doc.k("suspendedUntil");
            if (suspendedUntil != null) user.setSuspendedUntil(suspendedUntil);
            Boolean banned = doc.e("isBanned");
            if (banned != null) user.setBanned(banned);
            String banReason = doc.m("banReason");
            if (banReason != null) user.setBanReason(banReason);
            Boolean deactivated = doc.e("isDeactivated");
            if (deactivated != null) user.setDeactivated(deactivated);

            return user;
        }

        /** Fills the request bundle with client metadata and sends it. */
        public Task sendRpc(String appId, String senderId, String scope, Bundle extras) {
            extras.putString("scope", scope);
            extras.putString("sender", senderId);
            extras.putString("subtype", senderId);
            extras.putString("appid", appId);
            l41 app = (l41) this.userCache;
            app.a();
            extras.putString("gmp_app_id", app.c.b);
            pb2 metadata = (pb2) this.pendingRequests;
            int gmsVersion;
            synchronized (metadata) {
                // A cached version of 0 means not yet resolved. If the package is not found it
                // stays 0, the lookup repeats on the next call, and "gmsv" is sent as "0".
                if (metadata.e == 0) {
                    PackageInfo info = metadata.d("com.google.android.gms");
                    if (info != null) {
                        metadata.e = info.versionCode;
                    }
                }
                gmsVersion = metadata.e;
            }
            extras.putString("gmsv", Integer.toString(gmsVersion));
            extras.putString("osv", Integer.toString(Build.VERSION.SDK_INT));
            extras.putString("app_ver", ((pb2) this.pendingRequests).a());
            pb2 versionMetadata = (pb2) this.pendingRequests;
            String versionName;
            synchronized (versionMetadata) {
                // The version name is resolved once and reused while d stays non-null.
                if (versionMetadata.d == null) {
                    versionMetadata.f();
                }
                versionName = versionMetadata.d;
            }
            extras.putString("app_ver_name", versionName);
            l41 namedApp = (l41) this.userCache;
            namedApp.a();
            String appName = namedApp.b;
            // This value is sent only if SHA-1 is unavailable.
            String appNameHash = "[HASH-ERROR]";
            try {
                // Flags 11 are URL_SAFE | NO_WRAP | NO_PADDING, giving a single-line hash with no
                // "=" padding.
                appNameHash = Base64.encodeToString(MessageDigest.getInstance("SHA-1").digest(appName.getBytes()), 11);
            } catch (NoSuchAlgorithmException ignored) {
            }
            extras.putString("firebase-app-name-hash", appNameHash);
            try {
                if (false) {
                    throw (ExecutionException) null;
                }
                if (false) {
                    throw (InterruptedException) null;
                }
                // Tasks.await blocks the calling thread, so this method must run off the main
                // thread. If token retrieval fails or returns empty, the auth header is left out
                // and the request still goes out.
                String authToken = ((ml) Tasks.await(((n51) (o51) this.firestore).d())).a;
                if (!TextUtils.isEmpty(authToken)) {
                    extras.putString("Goog-Firebase-Installations-Auth", authToken);
                }
            } catch (ExecutionException | InterruptedException ignored) {
            }
            extras.putString("cliv", "fiid-21.1.0");
            li1 logTypeSource = (li1) ((bv2) this.mainHandler).get();
            xl0 clientInfo = (xl0) ((bv2) this.knownIds).get();
            if (logTypeSource != null && clientInfo != null) {
                int logType = ((pj0) logTypeSource).a();
                // Log type 1 sends neither client header. Both headers are also skipped when
                // either provider returns null.
                if (logType != 1) {
                    extras.putString("Firebase-Client-Log-Type", Integer.toString(kc0.y(logType)));
                    extras.putString("Firebase-Client", clientInfo.a());
                }
            }
            return ((l43) this.fetchedIds).a(extras);
        }

        /**
         * Each lookup kind checks its own declared set before delegating: plain here and in h, Set
         * in b, Provider in g, Deferred in f, Provider<Set> in e. An undeclared type throws r60.
         */
        @Override public Object a(Class anInterface) {
            aw2 a = aw2.a(anInterface);
            Set n = (Set) this.fetchedIds;
            if (!n.contains(a)) {
                throw new r60("Attempting to request an undeclared dependency " + anInterface + ".");
            } else {
                Object t = ((k70) this.firestore).a(anInterface);
                // Only a uv2 request gets its result replaced. Every other type is returned as the
                // delegate produced it.
                if (!anInterface.equals(uv2.class)) return t;
                uv2 publisher = (uv2) t;
                return new j23();
            }
        }

        @Override public lk2 i(final Class anInterface) {
            return f(aw2.a(anInterface));
        }

        @Override public Set b(aw2 AnInterface) {
            Set n = (Set) this.pendingRequests;
            if (!n.contains(AnInterface)) {
                throw new r60(
                        "Attempting to request an undeclared dependency Set<" + AnInterface + ">.");
            } else {
                return ((k70) this.firestore).b(AnInterface);
            }
        }

        @Override public bv2 c(Class anInterface) {
            return g(aw2.a(anInterface));
        }

        @Override public mg d(su0 source, Looper looper, lg dispatcher, jg handler) {
            i72 mediaItem = source.a;
            Context context = (Context) this.userCache;
            String type = hs4.u(context, mediaItem);
            boolean durationUnset = false;
            boolean isImage = type != null && cc2.i(type);
            // -9223372036854775807 is Long.MIN_VALUE + 1, used here as the unset-time sentinel. An
            // image source with an unset duration skips the image path and goes to the c10
            // factory.
            if (isImage && source.d == -9223372036854775807L) durationUnset = true;
            if (isImage && !durationUnset) {
                f72 localConfig = mediaItem.b;
                localConfig.getClass();
                if (localConfig.e == -9223372036854775807L) {
                    ib3.Y("The imageDurationMs field must be set on image MediaItems.");
                }
                // Both factories are created on first use and then reused for later sources.
                if (((mb3) this.mainHandler) == null)
                    mainHandler =
                            new mb3(20,
                                    context,
                                    (qg0) knownIds,
                                    false);

                return ((mb3) mainHandler)
                        .d(source, looper, dispatcher, handler);
            }
            if (((c10) this.firestore) == null)
                firestore =
                        new c10(15,
                                context,
                                (ag2) pendingRequests,
                                (sn3) fetchedIds,
                                false);

            return ((c10) this.firestore)
                    .d(source, looper, dispatcher, handler);
        }

        @Override public bv2 e(aw2 AnInterface) {
            Set n = (Set) this.mainHandler;
            if (!n.contains(AnInterface)) {
                throw new r60("Attempting to request an undeclared dependency Provider<Set<" +
                        AnInterface + ">>.");
            } else {
                return ((k70) this.firestore).e(AnInterface);
            }
        }

        @Override public lk2 f(aw2 AnInterface) {
            Set n = (Set) this.userCache;
            if (!n.contains(AnInterface)) {
                throw new r60("Attempting to request an undeclared dependency Deferred<" +
                        AnInterface + ">.");
            } else {
                return ((k70) this.firestore).f(AnInterface);
            }
        }

        @Override public bv2 g(aw2 AnInterface) {
            Set n = (Set) this.knownIds;
            if (!n.contains(AnInterface)) {
                throw new r60(
                        "Attempting to request an undeclared dependency Provider<" + AnInterface +
                                ">.");
            } else {
                return ((k70) this.firestore).g(AnInterface);
            }
        }

        @Override public Object h(aw2 AnInterface) {
            Set n = (Set) this.fetchedIds;
            if (!n.contains(AnInterface)) {
                throw new r60("Attempting to request an undeclared dependency " +
                        AnInterface + ".");
            } else {
                return ((k70) this.firestore).h(AnInterface);
            }
        }

        public void setAutoMetadata(String key, String value) {
            // The map must be assigned before keys are added. Otherwise this throws
            // IllegalStateException instead of creating the map.
            HashMap metadata = (HashMap) this.firestore;
            if (metadata != null) {
                metadata.put(key, value);
                return;
            }
            throw new IllegalStateException("Property \"autoMetadata\" has not been set");
        }

        public dl build() {
            // All missing names are gathered into one message. For example, null userCache and
            // firestore give "Missing required properties: transportName autoMetadata".
            // pendingRequests is not required.
            String missing = this.userCache == null ? " transportName" : "";
            if (this.fetchedIds == null) missing = missing.concat(" encodedPayload");
            if (this.knownIds == null) missing = kc0.i(missing, " eventMillis");
            if (this.mainHandler == null) missing = kc0.i(missing, " uptimeMillis");
            if (this.firestore == null) missing = kc0.i(missing, " autoMetadata");
            if (missing.isEmpty()) {
                return new dl((String) this.userCache,
                        (Integer) this.pendingRequests,
                        (uw0) this.fetchedIds,
                        (Long) this.knownIds,
                        (Long) this.mainHandler,
                        (HashMap) this.firestore);
            }
            throw new IllegalStateException("Missing required properties:".concat(missing));
        }

        /**
         * Delivers a user to all waiting callbacks on the main thread.
         */
        public void completePending(String uid, User user) {
            // The list is removed before dispatch, so a callback that calls loadUser again starts
            // a new waiter list instead of adding to the one being delivered.
            List waiters = (List) ((ConcurrentHashMap) pendingRequests).remove(uid);
            // Waiters are always called on the main thread. With no waiters, nothing is posted.
            if (waiters != null && !waiters.isEmpty()) {
                ((Handler) mainHandler).post(
                        new TaskDispatchRunnable(13, waiters, user));
            }
        }

        public yo3 getTargetState(int targetId) {
            HashMap pendingTargetState = (HashMap) this.pendingRequests;
            yo3 state = (yo3) pendingTargetState.get(targetId);
            if (state == null) {
                state = new yo3();
                pendingTargetState.put(targetId, state);
            }
            return state;
        }

        /**
         * Fetches the user document from {@link #COL_USERS}.
         *
         * @param uid      uid to look up
         */
        public void fetchUser(String uid) {
            // Unlike loadUser, this records no waiter and no in-flight marker.
            kc0.d((FirebaseFirestore) firestore, COL_USERS, uid, 2)
                    .addOnSuccessListener(new UserLoadListener(this, uid, 1))
                    .addOnFailureListener(new UserLoadFailureListener(this, uid, 1));
        }

        public void loadUser(String uid, UserCallback callback) {
            // An empty uid never reaches Firestore. The callback is still posted to the main
            // thread.
            if (TextUtils.isEmpty(uid)) {
                ((Handler) mainHandler).post(
                        new UploadStarter(callback, 25));
                return;
            }

            User cached = (User) ((ConcurrentHashMap) userCache).get(uid);
            // A cached profile that still has default name and handle is fetched again rather than
            // returned.
            if (cached != null && isProfileCustomized(cached)) {
                // On the main thread the callback runs synchronously. From other threads it is
                // posted.
                if (Looper.myLooper() == Looper.getMainLooper())
                    callback.onUserLoaded(cached);
                else
                    ((Handler) mainHandler).post(
                            new TaskDispatchRunnable(12, callback, cached));
                return;
            }

            ((List) ((ConcurrentHashMap) pendingRequests)
                    .computeIfAbsent(uid, new PendingListFactory()))
                    .add(callback);

            // The waiter is queued before the in-flight check, so duplicate calls for one uid join
            // a single fetch. Only the first call issues the Firestore read.
            Set inFlight = (Set) fetchedIds;
            if (inFlight.contains(uid)) return;
            inFlight.add(uid);
            kc0.d((FirebaseFirestore) firestore, COL_USERS, uid, 3)
                    .addOnSuccessListener(new UserLoadListener(this, uid, 0))
                    .addOnFailureListener(new UserLoadFailureListener(this, uid, 0));
        }


        public User getCachedUser(String uid) {
            if (TextUtils.isEmpty(uid)) return null;
            return (User) ((ConcurrentHashMap) userCache).get(uid);
        }

        public boolean hasTarget(int targetId) {
            return getWatchTarget(targetId) != null;
        }

        public boolean isPending(String uid) {
            // Empty or null uids are never reported as pending.
            if (TextUtils.isEmpty(uid)) return false;
            return ((Set) knownIds).contains(uid);
        }

        public void prefetchUsers(HashSet uids, Runnable callback) {
            // The callback always runs via the main handler, even when nothing needs loading.
            if (uids.isEmpty()) {
                ((Handler) mainHandler).post(callback);
                return;
            }

            // Empty uids and customized cached profiles are skipped, so only the rest are loaded.
            HashSet unresolved = new HashSet();
            for (String uid : (HashSet<String>) uids) {
                if (TextUtils.isEmpty(uid)) continue;
                User cached = (User) ((ConcurrentHashMap) userCache).get(uid);
                if (cached != null && isProfileCustomized(cached)) continue;
                unresolved.add(uid);
            }

            if (unresolved.isEmpty()) {
                ((Handler) mainHandler).post(callback);
                return;
            }

            // The counter starts at the number of uids actually loaded. For example, 3 uids with 1
            // customized in cache give 2.
            AtomicInteger counter = new AtomicInteger(unresolved.size());
            for (String uid : (HashSet<String>) unresolved) {
                loadUser(uid, new PrefetchCallback(this, counter, callback));
            }
        }

        /**
         * Injects a User into the cache.
         */
        public void cacheUser(String uid, User user) {
            // user must not be null. Missing uid and id are filled from the key, but existing ones
            // are kept.
            if (TextUtils.isEmpty(uid)) return;
            if (TextUtils.isEmpty(user.getUid())) user.setUid(uid);
            if (TextUtils.isEmpty(user.getId())) user.setId(uid);
            ((ConcurrentHashMap) userCache).put(uid, user);
            // The cache is written before waiters are notified, so a loadUser from inside a
            // callback sees the new entry.
            completePending(uid, user);
        }

        public xo3 getWatchTarget(int targetId) {
            HashMap pendingTargetState = (HashMap) this.pendingRequests;
            yo3 state = (yo3) pendingTargetState.get(targetId);
            // A state whose a field is non-zero hides the target, and the lookup returns null.
            if (state != null && state.a != 0) {
                return null;
            }
            return (xo3) ((HashMap) ((sb2) this.userCache).f).get(Integer.valueOf(targetId));
        }

        public void updateTarget(int targetId, sq0 documentKey, ee2 nullDoc) {
            // Ids with no visible target are ignored.
            if (!hasTarget(targetId)){
                return;
            }

            yo3 state = getTargetState(targetId);
            // A key in the target's key set is recorded as REMOVED. Otherwise any pending change
            // for that key is dropped. Both paths mark the state as changed.
            boolean isOnlyLimboTarget = ((b60) ((sb2) this.userCache).c).f(targetId).c.a(documentKey);
            if (isOnlyLimboTarget) {
                HashMap documentChanges = state.b;
                gr0 changeType = gr0.REMOVED;
                state.c = true;
                documentChanges.put(documentKey, changeType);
            } else {
                state.c = true;
                state.b.remove(documentKey);
            }

                // Each document key maps to the set of target ids that touched it. The set is
                // created on first use.
                HashMap accounts = (HashMap) this.knownIds;
                Set contexts = (Set) accounts.get(documentKey);
                if (contexts == null) {
                    contexts = new HashSet<>();
                    accounts.put(documentKey, contexts);
                }

            contexts.add(targetId);
            // A null document leaves any earlier stored entry for this key in place.
            if (nullDoc != null) {
                ((HashMap) this.fetchedIds).put(documentKey, nullDoc);
            }
        }

        public void resetTarget(int targetId) {
            HashMap pendingTargetState = (HashMap) this.pendingRequests;
            // Only an existing state with a equal to 0 may be reset.
            cq1.w(pendingTargetState.get(targetId) != null && ((yo3) pendingTargetState.get(Integer.valueOf(targetId))).a == 0, "Should only reset active targets");

            // The fresh state must be in place before the replay, because updateTarget writes into
            // whatever getTargetState returns.
            pendingTargetState.put(targetId, new yo3());

            // Every key of the target is replayed with no document, so it is recorded against the
            // new state.
            Iterator keys = ((b60) ((sb2) this.userCache).c).f(targetId).iterator();
            vm1 keyIterator = (vm1) keys;
            while (((Iterator) keyIterator.d).hasNext()) {
                updateTarget(targetId, (sq0) keyIterator.next(), null);
            }
        }
}
