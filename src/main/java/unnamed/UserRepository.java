/*
 * Caches Firestore user profiles and merges concurrent loads of the same uid. loadUser answers
 * from the cache when a profile looks customized. Otherwise it queues the callback under the uid
 * and starts a single cache-source read. cacheUser and completePending hand a user to all of that
 * uid's queued callbacks on the main thread, and prefetchUsers runs loadUser for many uids with a
 * shared counter. Other method groups read the same six Object fields under other types: an RPC
 * bundle filler, a dependency lookup container, a media asset loader factory, an event builder and
 * a watch-target tracker. Each group works only when the fields hold the types it casts to.
 */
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
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.Source;
import androidx.media3.common.MediaItem;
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
public final class UserRepository implements MediaAssetLoaderFactory, ComponentContainer {

    /**
     * The collection read by fetchUser from the server source and by loadUser from the local cache
     * source.
     */
    private static final String COL_USERS     = "users";

        // ── Singleton ─────────────────────────────────────────────────────────────
        public static volatile UserRepository instance;

        /**
         * Double-checked locking: the volatile field lets the unlocked first read see a fully
         * built instance, and the second check inside the lock stops two racing threads from each
         * creating a repository.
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
        /**
         * In the profile cache, maps each uid to the list of callbacks waiting for that user;
         * completePending removes the whole list at once so each waiter is answered a single time.
         */
        public Object pendingRequests;
        /**
         * uids for which loadUser has already started a Firestore read; another loadUser for such
         * a uid only queues its callback.
         */
        public Object fetchedIds;
        /**
         * isPending reports membership in this set; neither loadUser nor cacheUser adds to it.
         */
        public Object knownIds;
        /**
         * Posts UserCallback results and prefetch Runnables onto the main looper so they run on
         * the UI thread.
         */
        public Object mainHandler;
        public Object firestore;

        // ── Constructor ───────────────────────────────────────────────────────────
        public UserRepository() {
            // A concurrent map and synchronized sets let loadUser callers and Firestore result
            // listeners on other threads update them without extra locking.
            userCache = new ConcurrentHashMap<>();
            pendingRequests = new ConcurrentHashMap<>();
            fetchedIds = Collections.synchronizedSet(new HashSet<>());
            knownIds = Collections.synchronizedSet(new HashSet<>());
            mainHandler = new Handler(Looper.getMainLooper());
            firestore = FirebaseFirestore.getInstance();
        }

        /**
         * Leaves every field null; the cache methods dereference these fields, so they need an
         * instance from the no-argument constructor.
         */
        public UserRepository(int marker) {
        }

        /** A profile counts as customized when it has a non-default display name or username. */
        public static boolean isProfileCustomized(User user) {
            String displayName = user.getDisplayName();
            // An empty displayName falls back to name before the default-value test.
            if (TextUtils.isEmpty(displayName)) {
                displayName = user.getName();
            }
            String userHandle = user.getUsername();
            boolean hasCustomDisplayName = !TextUtils.isEmpty(displayName)
                    && !"Sangfy User".equalsIgnoreCase(displayName);
            boolean hasCustomUsername = !TextUtils.isEmpty(userHandle)
                    && !"user".equalsIgnoreCase(userHandle);
            // Example: display name "Sangfy User" in any case plus username "user" gives false, so
            // loadUser and prefetchUsers load such a cached profile again; a real name or a real
            // handle alone gives true.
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
            User user = null;
            // If toObject throws on a field that does not fit User, the exception is dropped and a
            // blank User is filled from the explicit reads below instead.
            try {
                user = doc.toObject(User.class);
            } catch (Exception e) {
                // fall through to manual mapping below
            }
            if (user == null) user = new User();

            // Ensure uid always set from document ID
            user.setUid(uid);
            user.setId(uid);

            // ── Profile / identity fields ─────────────────────────────────────────────
            // Try multiple field name variants
            String displayName = doc.getString("displayName");
            if (TextUtils.isEmpty(displayName)) displayName = doc.getString("fullName");
            if (TextUtils.isEmpty(displayName)) displayName = doc.getString("name");
            if (TextUtils.isEmpty(displayName)) displayName = doc.getString("userName");
            if (TextUtils.isEmpty(displayName)) displayName = doc.getString("username");
            // Variants are tried in order only while the previous one is empty, so displayName
            // wins over fullName, name, userName and username. When all are empty, the values from
            // toObject stay.
            if (!TextUtils.isEmpty(displayName)) { user.setDisplayName(displayName); user.setName(displayName); }

            String username = doc.getString("username");
            if (TextUtils.isEmpty(username)) username = doc.getString("userHandle");
            if (TextUtils.isEmpty(username)) username = doc.getString("handle");
            // username, userHandle and handle are tried in that order; an empty result keeps
            // whatever toObject set.
            if (!TextUtils.isEmpty(username)) user.setUsername(username);

            String photoUrl = doc.getString("photoUrl");
            if (TextUtils.isEmpty(photoUrl)) photoUrl = doc.getString("avatarUrl");
            if (TextUtils.isEmpty(photoUrl)) photoUrl = doc.getString("profilePictureUrl");
            if (TextUtils.isEmpty(photoUrl)) photoUrl = doc.getString("userAvatar");
            // One photo URL sets both photoUrl and avatarUrl, keeping the two fields equal
            // whenever a URL is found.
            if (!TextUtils.isEmpty(photoUrl)) { user.setPhotoUrl(photoUrl); user.setAvatarUrl(photoUrl); }

            Boolean verified = doc.getBoolean("isVerified");
            if (verified == null) verified = doc.getBoolean("verified");
            // isVerified takes precedence over verified; when both are absent, the mapped value is
            // left as it is.
            if (verified != null) { user.setVerified(verified); user.setIsVerified(verified); }

            Boolean privateFlag = doc.getBoolean("isPrivate");
            if (privateFlag == null) privateFlag = doc.getBoolean("private");
            // Same precedence as verification: isPrivate first, then private, and nothing is
            // changed when both are absent.
            if (privateFlag != null) { user.setPrivate(privateFlag); user.setIsPrivate(privateFlag); }

            // ── Extended profile fields ───────────────────────────────────────────────
            String bio = doc.getString("bio");
            // Unlike the names, these text fields apply whenever they are non-null, so an empty
            // string in the document overwrites the mapped value.
            if (bio != null) user.setBio(bio);
            String gender = doc.getString("gender");
            if (gender != null) user.setGender(gender);
            String pronouns = doc.getString("pronouns");
            if (pronouns != null) user.setPronouns(pronouns);

            // ── Counters ──────────────────────────────────────────────────────────────
            Long followersCount = doc.getLong("followersCount");
            // Counters are read as Long and set only when the field exists; an absent count keeps
            // the mapped value.
            if (followersCount != null) user.setFollowersCount(followersCount);
            Long followingCount = doc.getLong("followingCount");
            if (followingCount != null) user.setFollowingCount(followingCount);
            Long postsCount = doc.getLong("postsCount");
            if (postsCount != null) user.setPostsCount(postsCount);

            // ── Moderation flags ──────────────────────────────────────────────────────
            Boolean suspended = doc.getBoolean("isSuspended");
            // Each moderation value is read under a single field name, with no fallback variant.
            if (suspended != null) user.setSuspended(suspended);
            Long suspendedUntil = doc.getLong("suspendedUntil");
            if (suspendedUntil != null) user.setSuspendedUntil(suspendedUntil);
            Boolean banned = doc.getBoolean("isBanned");
            if (banned != null) user.setBanned(banned);
            String banReason = doc.getString("banReason");
            if (banReason != null) user.setBanReason(banReason);
            Boolean deactivated = doc.getBoolean("isDeactivated");
            if (deactivated != null) user.setDeactivated(deactivated);

            return user;
        }

        /** Fills the request bundle with client metadata and sends it. */
        public Task sendRpc(String appId, String senderId, String scope, Bundle extras) {
            // The caller's Bundle is changed in place and then passed to send, so it still holds
            // every key added here afterwards; subtype repeats senderId.
            extras.putString("scope", scope);
            extras.putString("sender", senderId);
            extras.putString("subtype", senderId);
            extras.putString("appid", appId);
            // In this group userCache holds the app config, and checkNotDeleted runs before its
            // applicationId is read, as it does again before the name below.
            ImageConfig app = (ImageConfig) this.userCache;
            app.checkNotDeleted();
            extras.putString("gmp_app_id", app.applicationId);
            MessagingMetadata metadata = (MessagingMetadata) this.pendingRequests;
            int gmsVersion;
            // The GMS version code is cached on the metadata object under its lock. While it is 0,
            // each call retries the package lookup. A missing package leaves it at 0, which is
            // sent as "0".
            synchronized (metadata) {
                if (metadata.gmsVersionCode == 0) {
                    PackageInfo info = metadata.getPackageInfo("com.google.android.gms");
                    if (info != null) {
                        metadata.gmsVersionCode = info.versionCode;
                    }
                }
                gmsVersion = metadata.gmsVersionCode;
            }
            extras.putString("gmsv", Integer.toString(gmsVersion));
            extras.putString("osv", Integer.toString(Build.VERSION.SDK_INT));
            extras.putString("app_ver", ((MessagingMetadata) this.pendingRequests).getAppVersionCode());
            MessagingMetadata versionMetadata = (MessagingMetadata) this.pendingRequests;
            String versionName;
            synchronized (versionMetadata) {
                // The version name is resolved once and reused while it stays non-null.
                if (versionMetadata.appVersionName == null) {
                    versionMetadata.populateAppVersionInfo();
                }
                versionName = versionMetadata.appVersionName;
            }
            extras.putString("app_ver_name", versionName);
            ImageConfig namedApp = (ImageConfig) this.userCache;
            namedApp.checkNotDeleted();
            String appName = namedApp.name;
            String appNameHash = "[HASH-ERROR]";
            try {
                // Flags 11 combine Base64 URL_SAFE (8), NO_WRAP (2) and NO_PADDING (1), giving a
                // single-line URL-safe hash. getBytes uses the platform default charset, and
                // without SHA-1 the placeholder text is sent.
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
                // Tasks.await blocks until the token task finishes and throws
                // IllegalStateException on the main thread, which is not caught here. A failed or
                // interrupted wait only leaves out the auth header, and an empty token is left out
                // too.
                String authToken = ((InstallationTokenResult) Tasks.await(((FirebaseInstallationsApi) this.firestore).getToken(false))).token;
                if (!TextUtils.isEmpty(authToken)) {
                    extras.putString("Goog-Firebase-Installations-Auth", authToken);
                }
            } catch (ExecutionException | InterruptedException ignored) {
            }
            extras.putString("cliv", "fiid-21.1.0");
            // In this group mainHandler and knownIds are providers, read lazily through get for
            // the heartbeat source and the user-agent source.
            HeartBeatInfo logTypeSource = (HeartBeatInfo) ((ProviderLike) this.mainHandler).get();
            UserAgentPublisher clientInfo = (UserAgentPublisher) ((ProviderLike) this.knownIds).get();
            if (logTypeSource != null && clientInfo != null) {
                int logType = logTypeSource.getHeartBeatCode();
                // Log type 1 (no heartbeat) sends neither client header; the sent code is the
                // type less one. Both headers are also skipped when either provider returns null.
                if (logType != 1) {
                    extras.putString("Firebase-Client-Log-Type", Integer.toString(logType - 1));
                    extras.putString("Firebase-Client", clientInfo.getUserAgent());
                }
            }
            // fetchedIds acts as the RPC sender here, and its Task is returned to the caller
            // unchanged.
            return ((CloudMessagingRpc) this.fetchedIds).send(extras);
        }

        /**
         * Each lookup kind checks its own declared set before delegating: plain here and in
         * get(QualifiedType), Set in getAll, Provider in getProvider, Deferred in getDeferred,
         * Provider<Set> in setOfProvider. An undeclared type throws DependencyException.
         */
        @Override public Object get(Class anInterface) {
            // Wrapping the Class as a QualifiedType lets it match the entries of the declared
            // plain set held in fetchedIds.
            QualifiedType a = QualifiedType.of(anInterface);
            Set n = (Set) this.fetchedIds;
            if (!n.contains(a)) {
                throw new DependencyException("Attempting to request an undeclared dependency " + anInterface + ".");
            } else {
                Object t = ((ComponentContainer) this.firestore).get(anInterface);
                // Only a Publisher request gets its result replaced. Every other type is returned as the
                // delegate produced it.
                if (!anInterface.equals(Publisher.class)) return t;
                Publisher publisher = (Publisher) t;
                return new RestrictedPublisher();
            }
        }

        /**
         * Routes through the QualifiedType overload so that the Deferred declaration check against
         * userCache applies.
         */
        @Override public Deferred getDeferred(final Class anInterface) {
            return getDeferred(QualifiedType.of(anInterface));
        }

        @Override public Set getAll(QualifiedType AnInterface) {
            Set n = (Set) this.pendingRequests;
            if (!n.contains(AnInterface)) {
                throw new DependencyException(
                        "Attempting to request an undeclared dependency Set<" + AnInterface + ">.");
            } else {
                return ((ComponentContainer) this.firestore).getAll(AnInterface);
            }
        }

        /**
         * Delegates to the QualifiedType overload, which checks the declared Provider set in
         * knownIds.
         */
        @Override public ProviderLike getProvider(Class anInterface) {
            return getProvider(QualifiedType.of(anInterface));
        }

        @Override public MediaAssetLoader createAssetLoader(EditedMediaItem source, Looper looper, MediaAssetLoaderListener dispatcher, CompositionSettings handler) {
            MediaItem mediaItem = source.mediaItem;
            Context context = (Context) this.userCache;
            // The MIME type is resolved with the Context held in userCache. A null type is not an
            // image, so that item goes down the ExoPlayer path.
            String type = TransformerUtil.getImageMimeType(context, mediaItem);
            boolean durationUnset = false;
            boolean isImage = type != null && MimeTypes.isImage(type);
            // -9223372036854775807 is Long.MIN_VALUE + 1, used here as the unset-time sentinel. An
            // image source with an unset duration skips the image path and goes to the ExoPlayer
            // factory.
            if (isImage && source.durationUs == -9223372036854775807L) durationUnset = true;
            if (isImage && !durationUnset) {
                MediaItem.LocalConfiguration localConfig = mediaItem.localConfiguration;
                // getClass throws NullPointerException when an image item has no local
                // configuration, before imageDurationMs is read.
                localConfig.getClass();
                if (localConfig.imageDurationMs == -9223372036854775807L) {
                    throw new IllegalStateException("The imageDurationMs field must be set on image MediaItems.");
                }
                // The image factory is built on the first image request and stored in mainHandler
                // for reuse. It uses the context and the bitmap loader held in knownIds, so later
                // calls skip construction.
                if (((ImageAssetLoaderFactory) this.mainHandler) == null)
                    mainHandler =
                            new ImageAssetLoaderFactory(20,
                                    context,
                                    (BitmapLoader) knownIds,
                                    false);

                return ((ImageAssetLoaderFactory) mainHandler)
                        .createAssetLoader(source, looper, dispatcher, handler);
            }
            // The ExoPlayer factory is likewise built once and kept in firestore. It uses the
            // decoder factory from pendingRequests and the clock from fetchedIds, and it serves
            // every non-image item plus images with an unset duration.
            if (((ExoPlayerAssetLoaderFactory) this.firestore) == null)
                firestore =
                        new ExoPlayerAssetLoaderFactory(15,
                                context,
                                (CodecDecoderFactory) pendingRequests,
                                (MediaClock) fetchedIds,
                                false);

            return ((ExoPlayerAssetLoaderFactory) this.firestore)
                    .createAssetLoader(source, looper, dispatcher, handler);
        }

        @Override public ProviderLike setOfProvider(QualifiedType AnInterface) {
            Set n = (Set) this.mainHandler;
            if (!n.contains(AnInterface)) {
                throw new DependencyException("Attempting to request an undeclared dependency Provider<Set<" +
                        AnInterface + ">>.");
            } else {
                return ((ComponentContainer) this.firestore).setOfProvider(AnInterface);
            }
        }

        @Override public Deferred getDeferred(QualifiedType AnInterface) {
            Set n = (Set) this.userCache;
            if (!n.contains(AnInterface)) {
                throw new DependencyException("Attempting to request an undeclared dependency Deferred<" +
                        AnInterface + ">.");
            } else {
                return ((ComponentContainer) this.firestore).getDeferred(AnInterface);
            }
        }

        @Override public ProviderLike getProvider(QualifiedType AnInterface) {
            Set n = (Set) this.knownIds;
            if (!n.contains(AnInterface)) {
                throw new DependencyException(
                        "Attempting to request an undeclared dependency Provider<" + AnInterface +
                                ">.");
            } else {
                return ((ComponentContainer) this.firestore).getProvider(AnInterface);
            }
        }

        /**
         * Unlike get(Class), this overload returns the delegate's result for every type, Publisher
         * included.
         */
        @Override public Object get(QualifiedType AnInterface) {
            Set n = (Set) this.fetchedIds;
            if (!n.contains(AnInterface)) {
                throw new DependencyException("Attempting to request an undeclared dependency " +
                        AnInterface + ".");
            } else {
                return ((ComponentContainer) this.firestore).get(AnInterface);
            }
        }

        public void setAutoMetadata(String key, String value) {
            // In the event-builder group firestore holds the auto-metadata map; entries are added
            // in place, and a null map throws rather than being created here.
            HashMap metadata = (HashMap) this.firestore;
            if (metadata != null) {
                metadata.put(key, value);
                return;
            }
            throw new IllegalStateException("Property \"autoMetadata\" has not been set");
        }

        public EventInternal build() {
            // Each missing field adds its name, so all gaps are reported together. For example,
            // null fetchedIds and knownIds give "Missing required properties: encodedPayload
            // eventMillis". pendingRequests is passed as the Integer without a check.
            String missing = this.userCache == null ? " transportName" : "";
            if (this.fetchedIds == null) missing = missing.concat(" encodedPayload");
            if (this.knownIds == null) missing = missing.concat(" eventMillis");
            if (this.mainHandler == null) missing = missing.concat(" uptimeMillis");
            if (this.firestore == null) missing = missing.concat(" autoMetadata");
            if (missing.isEmpty()) {
                return new EventInternal((String) this.userCache,
                        (Integer) this.pendingRequests,
                        (EncodedPayload) this.fetchedIds,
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
            // remove detaches the waiter list atomically, so each queued callback is delivered
            // once. A later loadUser for the uid starts a fresh list, and an empty or absent list
            // posts nothing.
            List waiters = (List) ((ConcurrentHashMap) pendingRequests).remove(uid);
            if (waiters != null && !waiters.isEmpty()) {
                ((Handler) mainHandler).post(
                        new TaskDispatchRunnable(13, waiters, user));
            }
        }

        public TargetState getTargetState(int targetId) {
            HashMap pendingTargetState = (HashMap) this.pendingRequests;
            // The first access for a target creates and stores an empty TargetState, so repeated
            // calls for that target share one object; keys are boxed target ids.
            TargetState state = (TargetState) pendingTargetState.get(targetId);
            if (state == null) {
                state = new TargetState();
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
            ((FirebaseFirestore) firestore).collection(COL_USERS).document(uid).get(Source.SERVER)
                    .addOnSuccessListener(new UserLoadListener(this, uid, 1))
                    .addOnFailureListener(new UserLoadFailureListener(this, uid, 1));
        }

        public void loadUser(String uid, UserCallback callback) {
            // An empty or null uid never reaches the cache or Firestore. A task built from the
            // callback is posted to the main thread instead, so the caller still gets an answer
            // asynchronously.
            if (TextUtils.isEmpty(uid)) {
                ((Handler) mainHandler).post(
                        new UploadStarter(callback, 25));
                return;
            }

            User cached = (User) ((ConcurrentHashMap) userCache).get(uid);
            // A cached profile still carrying default names counts as incomplete and is loaded
            // again rather than returned. A customized one goes to the callback at once on the
            // main thread, or is posted there from other threads.
            if (cached != null && isProfileCustomized(cached)) {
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

            // The callback is queued before the in-flight check, so a second caller for the same
            // uid joins the first request's waiter list and returns without issuing another read.
            Set inFlight = (Set) fetchedIds;
            if (inFlight.contains(uid)) return;
            // This first read asks only the local Firestore cache (Source.CACHE); fetchUser is the
            // variant that goes to the server.
            inFlight.add(uid);
            ((FirebaseFirestore) firestore).collection(COL_USERS).document(uid).get(Source.CACHE)
                    .addOnSuccessListener(new UserLoadListener(this, uid, 0))
                    .addOnFailureListener(new UserLoadFailureListener(this, uid, 0));
        }


        public User getCachedUser(String uid) {
            // Returns whatever is cached for the uid, customized or not, and never starts a load;
            // an empty uid gives null.
            if (TextUtils.isEmpty(uid)) return null;
            return (User) ((ConcurrentHashMap) userCache).get(uid);
        }

        public boolean hasTarget(int targetId) {
            // True only when the target is listened to and has no outstanding responses, as
            // decided by getWatchTarget.
            return getWatchTarget(targetId) != null;
        }

        public boolean isPending(String uid) {
            if (TextUtils.isEmpty(uid)) return false;
            // Reads the knownIds set, which is separate from the fetchedIds set that loadUser uses
            // to track reads in flight.
            return ((Set) knownIds).contains(uid);
        }

        public void prefetchUsers(HashSet uids, Runnable callback) {
            // An empty set posts the callback to the main thread right away instead of loading
            // anything.
            if (uids.isEmpty()) {
                ((Handler) mainHandler).post(callback);
                return;
            }

            HashSet unresolved = new HashSet();
            for (String uid : (HashSet<String>) uids) {
                // Skips empty uids and uids already cached with a customized profile; only the
                // rest go into unresolved.
                if (TextUtils.isEmpty(uid)) continue;
                User cached = (User) ((ConcurrentHashMap) userCache).get(uid);
                if (cached != null && isProfileCustomized(cached)) continue;
                unresolved.add(uid);
            }

            // When every uid was skipped, the callback is posted immediately, as for an empty
            // input.
            if (unresolved.isEmpty()) {
                ((Handler) mainHandler).post(callback);
                return;
            }

            // The counter starts at the number of uids left to load and is shared by one
            // PrefetchCallback per uid. For example, three unresolved uids start it at 3.
            AtomicInteger counter = new AtomicInteger(unresolved.size());
            for (String uid : (HashSet<String>) unresolved) {
                loadUser(uid, new PrefetchCallback(this, counter, callback));
            }
        }

        /**
         * Injects a User into the cache.
         */
        public void cacheUser(String uid, User user) {
            // Empty uids are ignored. A user with an empty uid or id takes the key's value, so the
            // stored object matches its cache key.
            if (TextUtils.isEmpty(uid)) return;
            if (TextUtils.isEmpty(user.getUid())) user.setUid(uid);
            if (TextUtils.isEmpty(user.getId())) user.setId(uid);
            ((ConcurrentHashMap) userCache).put(uid, user);
            // Waiters are completed after the put, so each callback receives the same object that
            // getCachedUser returns afterwards.
            completePending(uid, user);
        }

        public TargetData getWatchTarget(int targetId) {
            HashMap pendingTargetState = (HashMap) this.pendingRequests;
            TargetState state = (TargetState) pendingTargetState.get(targetId);
            // A state with outstanding responses hides the target, and the lookup returns null.
            if (state != null && state.outstandingResponses != 0) {
                return null;
            }
            // In this group userCache is the remote store, and its listenTargets map is keyed by
            // the boxed target id; an unknown id gives null.
            return (TargetData) ((RemoteStore) this.userCache).listenTargets.get(Integer.valueOf(targetId));
        }

        public void updateTarget(int targetId, DocumentKey documentKey, FirestoreDoc nullDoc) {
            // Targets that are not listened to, or that still await responses, are ignored
            // entirely.
            if (!hasTarget(targetId)){
                return;
            }

            TargetState state = getTargetState(targetId);
            // A key in the target's resolved set is recorded as REMOVED, and otherwise any pending
            // change for the key is dropped. Both paths mark the state as changed.
            boolean isOnlyLimboTarget = ((RemoteStore) this.userCache).remoteStoreCallback.resolveSet(targetId).map.containsKey(documentKey);
            if (isOnlyLimboTarget) {
                HashMap documentChanges = state.documentChanges;
                DocumentChange.Type changeType = DocumentChange.Type.REMOVED;
                state.hasChanges = true;
                documentChanges.put(documentKey, changeType);
            } else {
                state.hasChanges = true;
                state.documentChanges.remove(documentKey);
            }

                // knownIds maps each document key to the set of target ids it was reported for,
                // and the set is created on first use.
                HashMap accounts = (HashMap) this.knownIds;
                Set contexts = (Set) accounts.get(documentKey);
                if (contexts == null) {
                    contexts = new HashSet<>();
                    accounts.put(documentKey, contexts);
                }

            contexts.add(targetId);
            // A non-null document is stored in fetchedIds under its key; resetTarget passes null,
            // so only the target bookkeeping changes.
            if (nullDoc != null) {
                ((HashMap) this.fetchedIds).put(documentKey, nullDoc);
            }
        }

        public void resetTarget(int targetId) {
            HashMap pendingTargetState = (HashMap) this.pendingRequests;
            // Only an existing state with no outstanding responses may be reset.
            FirestoreAssert.hardAssert(pendingTargetState.get(targetId) != null && ((TargetState) pendingTargetState.get(Integer.valueOf(targetId))).outstandingResponses == 0, "Should only reset active targets");

            // The fresh TargetState discards recorded changes before every key in the target's
            // resolved set is replayed through updateTarget without a document.
            pendingTargetState.put(targetId, new TargetState());

            Iterator keys = ((RemoteStore) this.userCache).remoteStoreCallback.resolveSet(targetId).iterator();
            KeyIterator keyIterator = (KeyIterator) keys;
            // The loop tests hasNext on the wrapped source iterator but advances with
            // keyIterator.next.
            while (((Iterator) keyIterator.source).hasNext()) {
                updateTarget(targetId, (DocumentKey) keyIterator.next(), null);
            }
        }
}
