/*
 * Routes success callbacks from Firestore, Firebase Functions and Play Core tasks to one of many
 * handlers, chosen by an integer kind, with owner and extra carrying the context that handler
 * needs. A caller builds an instance with a kind and the matching owner and extra objects, then
 * registers it as a task's success listener. onSuccess casts the task result, owner and extra to
 * the types that kind expects, so a mismatched pairing fails with a ClassCastException. Most
 * handlers read documents that store the same fact under alternate field names, then push the
 * result into activities, fragments, adapters or follow-up Firestore writes. Three kinds run in
 * private methods, and the default branch takes every kind outside 0 to 25.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.belrotro.sangfy.ChatActivity;
import com.belrotro.sangfy.MainActivity;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.models.CallModel;
import com.belrotro.sangfy.models.Comment;
import com.belrotro.sangfy.models.NotificationItem;
import com.belrotro.sangfy.models.Post;
import com.belrotro.sangfy.models.User;
import com.belrotro.sangfy.ui.messages.GroupInfoActivity;
import com.belrotro.sangfy.ui.notifications.NotificationsActivity;
import com.belrotro.sangfy.ui.profile.AccountCenterActivity;
import com.belrotro.sangfy.ui.profile.EditProfileActivity;
import com.belrotro.sangfy.ui.profile.UserProfileActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.Timestamp;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/**
 * The only state is the three final fields set at construction, so the dispatcher itself never
 * changes. Several kinds do change the owner or extra objects they were handed, such as lists,
 * arrays, maps and activity fields.
 */
public final class SuccessDispatcher2 implements OnSuccessListener {
    /**
     * Selects the switch branch in onSuccess. Values 0 to 25 have their own cases, and any other
     * value falls to the default branch, which renders profile posts.
     */
    public final int kind;
    /**
     * The first context object. Its type depends on kind, for example an activity, fragment,
     * DocumentReference, String, String array or callback.
     */
    public final Object owner;
    /**
     * The second context object, cast per kind, for example a dialog to dismiss, a list to fill, a
     * map of fields or a user id. Some kinds ignore it.
     */
    public final Object extra;

    /**
     * Stores the kind and both context objects with no checks. Whether they fit together is only
     * tested when onSuccess casts them.
     */
    public SuccessDispatcher2(int kind, Object owner, Object extra) {
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
    }

    /**
     * Takes the same values in a different order and drops the third argument entirely. The
     * resulting instance behaves exactly like one from the other constructor.
     */
    public SuccessDispatcher2(Object owner, Object extra, Object ignored, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
    }

    /**
     * Turns a notifications query into NotificationItem rows, leaving out every message-type
     * document. Empty actor names and missing post thumbnails are filled by extra Firestore reads.
     * When no actor lookup is needed, the sorted rows go straight to the activity's adapter.
     * Otherwise they are handed to completion handlers together with a shared map and a counter.
     */
    private final void handleNotificationsSnapshot(Object o) {
        QuerySnapshot snapshot = (QuerySnapshot) o;
        NotificationsActivity activity = (NotificationsActivity) this.owner;
        // The refresh spinner is stopped before the snapshot is checked, so it also stops when the
        // result is null or empty.
        SwipeRefreshLayout refreshLayout = activity.refreshLayout;
        int visible = View.VISIBLE;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        // A null or empty snapshot skips the whole build and goes to the else branch at the end.
        if (snapshot != null && !snapshot.isEmpty()) {
            ArrayList documents = snapshot.getDocuments();
            ArrayList items = new ArrayList<>();
            ArrayList missingActorIds = new ArrayList<>();
            for (DocumentSnapshot document : (ArrayList<DocumentSnapshot>) documents) {
                // The type is compared case-insensitively everywhere in this method. So "LIKE" and
                // "like" both get the post-thumbnail lookup, and "Chat_Message" is filtered out.
                String type = document.getString("type");
                // Message notifications are not listed here
                if (!"chat_message".equalsIgnoreCase(type) && !"group_message".equalsIgnoreCase(type)
                        && !"message".equalsIgnoreCase(type)) {
                    NotificationItem item = new NotificationItem();
                    item.setId(document.getId());
                    item.setType(type);
                    item.setActorId(document.getString("actorId"));
                    item.setMessage(document.getString("message"));
                    // Fields are tried in a fixed order, targetId, then postId, then the
                    // document's own "id" field. The first non-null value wins, even if it is an
                    // empty string.
                    String targetId = document.getString("targetId");
                    if (targetId == null) {
                        targetId = document.getString("postId");
                    }
                    if (targetId == null) {
                        targetId = document.getString("id");
                    }
                    item.setTargetId(targetId);
                    // Read state checks isRead first, then read. A missing or null value in both
                    // counts as unread.
                    Boolean read = document.getBoolean("isRead");
                    if (read == null) {
                        read = document.getBoolean("read");
                    }
                    item.setRead(read != null && read);
                    // The thumbnail comes from mediaUrl, then imageUrl, then postMedia. If all
                    // three are null, the post lookup further down may fill it.
                    String mediaUrl = document.getString("mediaUrl");
                    if (mediaUrl == null) {
                        mediaUrl = document.getString("imageUrl");
                    }
                    if (mediaUrl == null) {
                        mediaUrl = document.getString("postMedia");
                    }
                    item.setMediaUrl(mediaUrl);
                    // The actor name comes from actorName, then username, then name. An empty
                    // string is stored as null on the item, so it also triggers the actor lookup
                    // further down.
                    String actorName = document.getString("actorName");
                    if (actorName == null) {
                        actorName = document.getString("username");
                    }
                    if (actorName == null) {
                        actorName = document.getString("name");
                    }
                    boolean empty = TextUtils.isEmpty(actorName);
                    String actorPhotoOrNull = null;
                    item.setActorName(!empty ? actorName : null);
                    // Four photo fields are tried in order. An empty string is kept as a fallback
                    // only when no later field is present, and is then turned into null.
                    String actorPhoto = document.getString("actorPhoto");
                    if (actorPhoto == null) {
                        actorPhoto = document.getString("actorAvatar");
                    }
                    if (actorPhoto == null) {
                        actorPhoto = document.getString("avatarUrl");
                    }
                    if (actorPhoto == null) {
                        actorPhoto = document.getString("photoUrl");
                    }
                    if (!TextUtils.isEmpty(actorPhoto)) {
                        actorPhotoOrNull = actorPhoto;
                    }
                    item.setActorPhoto(actorPhotoOrNull);
                    // The timestamp prefers a numeric createdAtMillis. Otherwise createdAt is
                    // accepted as a Firestore Timestamp, a Number or a Date. Any other value,
                    // including a missing one, becomes the current time, so such items show "Just
                    // now" and sort at the top.
                    Long createdAt = document.getLong("createdAtMillis");
                    if (createdAt == null) {
                        Object rawCreatedAt = document.get("createdAt");
                        if (rawCreatedAt instanceof Timestamp) {
                            createdAt = ((Timestamp) rawCreatedAt).toDate().getTime();
                        } else if (rawCreatedAt instanceof Number) {
                            createdAt = ((Number) rawCreatedAt).longValue();
                        } else if (rawCreatedAt instanceof Date) {
                            createdAt = ((Date) rawCreatedAt).getTime();
                        } else {
                            createdAt = System.currentTimeMillis();
                        }
                    }
                    item.setCreatedAt(createdAt);
                    long createdAtMillis = createdAt;
                    long elapsedMillis = 0L;
                    String timeAgo;
                    // A stored time of zero or less gives an empty label instead of a relative
                    // time.
                    if (createdAtMillis <= 0L) {
                        timeAgo = "";
                    } else {
                        // A time in the future, for example from clock skew, gives a negative
                        // difference. elapsedMillis then stays 0, which shows "Just now".
                        long difference = System.currentTimeMillis() - createdAtMillis;
                        if (difference >= 0L) {
                            elapsedMillis = difference;
                        }
                        // Integer division truncates at each step. For example, 59,999 ms is 59
                        // seconds and shows "Just now", while 3,599 seconds is 59 minutes and gets
                        // unit "m".
                        long seconds = elapsedMillis / 1000L;
                        if (seconds < 60L) {
                            timeAgo = "Just now";
                        } else {
                            long amount = seconds / 60L;
                            String unit;
                            if (amount < 60L) {
                                unit = "m";
                                timeAgo = StringFormatter.withSuffix(amount, unit);
                            } else {
                                // Here amount changes from minutes to hours. For example, 150
                                // minutes becomes 2 and gets unit "h".
                                amount /= 60L;
                                if (amount < 24L) {
                                    unit = "h";
                                    timeAgo = StringFormatter.withSuffix(amount, unit);
                                } else {
                                    // Here amount changes from hours to whole days. For example,
                                    // 72 hours is 3 days, which is under 7, so it gets unit "d".
                                    amount /= 24L;
                                    // From 7 days on, weeks are used while there are fewer than 5.
                                    // For example, 20 days is 2 weeks, but 35 days is 5 weeks and
                                    // moves on to months.
                                    if (amount >= 7L) {
                                        long larger = amount / 7L;
                                        String largerUnit;
                                        if (larger < 5L) {
                                            largerUnit = "w";
                                            timeAgo = StringFormatter.withSuffix(larger, largerUnit);
                                        } else {
                                            // Months are whole 30-day blocks. For example, 40 days
                                            // gives 1 with unit "mo", and 300 days gives 10.
                                            larger = amount / 30L;
                                            if (larger >= 12L) {
                                                // Years start once the 30-day count reaches 12, that
                                                // is from 360 days. Between 360 and 364 days, amount
                                                // / 365 is 0, so Math.max lifts it to 1.
                                                timeAgo = StringFormatter.appendUnit(new StringBuilder(), Math.max(1L, amount / 365L), "y");
                                            } else {
                                                largerUnit = "mo";
                                                timeAgo = StringFormatter.withSuffix(larger, largerUnit);
                                            }
                                        }
                                    } else {
                                        unit = "d";
                                        timeAgo = StringFormatter.withSuffix(amount, unit);
                                    }
                                }
                            }
                        }
                    }
                    item.setTimeAgo(timeAgo);
                    // Each row is added before the lookups below finish. Those lookups only
                    // receive the same item object, so any later changes they make land on this
                    // listed row.
                    items.add(item);
                    // Actor names missing from the notification are looked up afterwards
                    if (TextUtils.isEmpty(actorName) && !TextUtils.isEmpty(item.getActorId())
                            && !missingActorIds.contains(item.getActorId())) {
                        missingActorIds.add(item.getActorId());
                    }
                    // A thumbnail is fetched only for like, comment and reply types that have no
                    // media URL and do have a target id. The post id is the target id, and
                    // listener mode 0 receives the post document.
                    if (TextUtils.isEmpty(item.getMediaUrl()) && !TextUtils.isEmpty(item.getTargetId()) && ("like"
                            .equalsIgnoreCase(item.getType()) || "comment".equalsIgnoreCase(item.getType())
                            || "reply".equalsIgnoreCase(item.getType()))) {
                        activity.firestore.collection("posts").document(item.getTargetId()).get()
                                .addOnSuccessListener(new NotificationItemSuccessListener(activity, item, 0));
                    }
                    // For follow notifications, the listener in mode 1 gets the document that
                    // checks whether the user in extra already follows the actor. Extra must
                    // therefore be that user's id String.
                    if ("follow".equalsIgnoreCase(item.getType()) && !TextUtils.isEmpty(item.getActorId())) {
                        activity.firestore.collection("users").document((String) this.extra).collection("following")
                                .document(item.getActorId()).get()
                                .addOnSuccessListener(new NotificationItemSuccessListener(activity, item, 1));
                    }
                }
            }
            // Writers store createdAt as a timestamp or as a number, which the query orders apart;
            // the list goes newest first by the time read above.
            items.sort((a, b) -> Long.compare(((NotificationItem) b).getCreatedAtMillis(), ((NotificationItem) a).getCreatedAtMillis()));
            // With no actor lookups pending, the adapter's own list is cleared and refilled in
            // place, so the adapter keeps the same list object.
            if (missingActorIds.isEmpty()) {
                FeedAdapter adapter = activity.adapter;
                ArrayList adapterItems = (ArrayList) adapter.items;
                adapterItems.clear();
                adapterItems.addAll(items);
                adapter.notifyDataSetChanged();
                View emptyView = activity.emptyView;
                if (emptyView != null) {
                    // The empty view shows only
                    // when every notification was filtered out.
                    emptyView.setVisibility(!items.isEmpty() ? View.GONE : visible);
                }
            } else {
                // This branch leaves the adapter and empty view alone. The sorted items, a shared
                // map of actor results and a counter starting at the number of distinct lookups
                // all go to each completion handler.
                HashMap actorDocuments = new HashMap<>();
                // missingActorIds holds no duplicates, so the counter starts at exactly the number
                // of lookups issued below. For example, three notifications from two nameless
                // actors start it at 2.
                AtomicInteger pending = new AtomicInteger(missingActorIds.size());
                for (String actorId : (ArrayList<String>) missingActorIds) {
                    FirestoreQueries.getDocument(activity.firestore, "users", actorId, 1)
                            .addOnCompleteListener(new TaskCompleteHandler(activity, actorDocuments, actorId, pending, items));
                }
            }
        } else {
            // Reached only when the snapshot is null or empty, after the refresh spinner was
            // already stopped above.
            activity.k();
        }
    }

    /**
     * Writes a visitor entry for the current user into the viewed profile's profile_visitors
     * subcollection. The snapshot is the visitor's own user document, and extra is the signed-in
     * FirebaseUser used as a fallback for name and photo.
     */
    private final void recordProfileVisit(Object o) {
        DocumentSnapshot document = (DocumentSnapshot) o;
        UserProfileActivity activity = (UserProfileActivity) this.owner;
        Boolean noValue = null;
        boolean verified = false;
        String name;
        String username;
        String avatarUrl;
        // A missing or non-existent document leaves name, username and avatar null. The visit is
        // then skipped further down, because username stays empty.
        if (document != null && document.exists()) {
            name = document.getString("displayName");
            if (TextUtils.isEmpty(name)) {
                name = document.getString("name");
            }
            username = document.getString("username");
            avatarUrl = document.getString("avatarUrl");
            if (TextUtils.isEmpty(avatarUrl)) {
                avatarUrl = document.getString("photoUrl");
            }
            Boolean isVerified = document.getBoolean("isVerified");
            if (isVerified == null) {
                isVerified = document.getBoolean("verified");
            }
            if (isVerified != null && isVerified) {
                verified = true;
            }
        } else {
            name = null;
            username = null;
            avatarUrl = null;
        }
        // Name fallback example: displayName is empty, name is null, and the auth display name is
        // null. The name then ends up as the fixed default label.
        boolean empty = TextUtils.isEmpty(name);
        FirebaseUser user = (FirebaseUser) this.extra;
        // extra must be a FirebaseUser whenever the document gives no name. The name then
        // falls back to the auth display name and finally to "Sangfy User".
        if (empty) {
            String authDisplayName = user.getDisplayName();
            if (authDisplayName != null) {
                name = authDisplayName;
            }
        }
        if (TextUtils.isEmpty(name)) {
            name = "Sangfy User";
        }
        // Like the name fallback, this calls the FirebaseUser in extra, so extra must be non-null
        // whenever the document gives no avatar URL.
        if (TextUtils.isEmpty(avatarUrl) && user.getPhotoUrl() != null) {
            avatarUrl = user.getPhotoUrl().toString();
        }
        // Only an explicit false blocks the write. A missing isProfileComplete, read as null,
        // counts as complete.
        Boolean profileComplete = document != null ? document.getBoolean("isProfileComplete") : noValue;
        if (!Boolean.FALSE.equals(profileComplete) && !TextUtils.isEmpty(username)) {
            // A null avatar is stored as an empty string, so the written entry always has an
            // avatarUrl field.
            String visitorAvatarUrl = avatarUrl == null ? "" : avatarUrl;
            HashMap map = new HashMap<>();
            map.put("visitorUid", activity.currentUserId);
            map.put("name", name);
            map.put("username", username);
            map.put("avatarUrl", visitorAvatarUrl);
            map.put("isVerified", verified);
            map.put("visitedAt", FieldValue.serverTimestamp());
            // The entry's document id is the visitor's uid, and the write merges. A repeat visit
            // updates the same entry and its visitedAt server time instead of adding a new one.
            activity.firestore.collection("users").document(activity.userId).collection("profile_visitors")
                    .document(activity.currentUserId).set(map, SetOptions.merge());
        }
    }

    /**
     * Handles the first lookup of a profile by username, with the username String in extra. On a
     * hit it binds the profile. On a miss it retries against username_lowercase, with one
     * ProfileLookupListener for both outcomes.
     */
    private final void handleUserLookup(Object o) {
        QuerySnapshot snapshot = (QuerySnapshot) o;
        UserProfileActivity activity = (UserProfileActivity) this.owner;
        // A result that arrives after the activity is finishing or destroyed is dropped, so no
        // views are bound and no fallback query is sent.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            if (snapshot != null && !snapshot.isEmpty()) {
                // Only the first document is used, and the lookup does not check for duplicate
                // usernames.
                DocumentSnapshot document = snapshot.getDocuments().get(0);
                // The document id, not the username, becomes the profile's userId before the bind
                // and load calls run.
                activity.userId = document.getId();
                activity.bindProfile(document);
                activity.bindDetails();
                activity.loadPosts();
            } else {
                // Fall back to a case-insensitive username match
                activity.firestore.collection("users").whereEqualTo("username_lowercase", ((String) extra).toLowerCase()).limit(1L).get()
                        .addOnSuccessListener(new ProfileLookupListener(activity))
                        .addOnFailureListener(new ProfileLookupListener(activity));
            }
        }
    }

    /**
     * Casts o to the result type of the task this kind was registered on. A kind attached to the
     * wrong task type fails at the first cast.
     */
    @Override
    public final void onSuccess(Object o) {
        // Every case ends with return, so exactly one branch runs per callback.
        switch (kind) {
            case 0:
                {
                    // Kind 0 confirms a password change with a long toast, then closes the bottom
                    // sheet dialog held in extra.
                    AccountCenterActivity activity = (AccountCenterActivity) this.owner;
                    Toast.makeText(activity, "Password updated successfully! \ud83d\udd12", Toast.LENGTH_LONG).show();
                    ((BottomSheetDialog) this.extra).dismiss();
                    return;
                }
            case 1:
                {
                    // Kind 1 takes owner as a date String and extra as the DocumentReference to
                    // keep current.
                    DocumentSnapshot document = (DocumentSnapshot) o;
                    FieldValue serverTimestamp = FieldValue.serverTimestamp();
                    DocumentReference reference = (DocumentReference) this.extra;
                    // An existing document only gets its lastActiveTimestamp bumped. Otherwise the
                    // document is created with date, createdAt and lastActiveTimestamp, all from
                    // the same server-timestamp marker.
                    if (document != null && document.exists()) {
                        reference.update("lastActiveTimestamp", serverTimestamp).addOnFailureListener(new RemoteConfigFailureListener(5));
                    } else {
                        // The create path uses set with merge rather than update, because update
                        // fails on a document that does not exist.
                        HashMap map = new HashMap<>();
                        map.put("date", (String) this.owner);
                        map.put("createdAt", serverTimestamp);
                        map.put("lastActiveTimestamp", serverTimestamp);
                        reference.set(map, SetOptions.merge()).addOnSuccessListener(new SuccessHandler(0))
                                .addOnFailureListener(new RemoteConfigFailureListener(4));
                    }
                    return;
                }
            // Kind 2 applies the field map in extra to the DocumentReference in owner. Update only
            // changes existing documents, so it fails if the document is missing.
            case 2:
                {
                    ((DocumentReference) this.owner).update((HashMap) this.extra).addOnFailureListener(new RemoteConfigFailureListener(8));
                    return;
                }
            case 3:
                {
                    // Kind 3 takes owner as the update helper and extra as MainActivity.
                    com.google.android.play.core.appupdate.AppUpdateInfo updateInfo = (com.google.android.play.core.appupdate.AppUpdateInfo) o;
                    AppUpdateManager helper = (AppUpdateManager) this.owner;
                    Activity activity = (MainActivity) this.extra;
                    // Nothing is started or shown if the activity is already finishing.
                    if (!activity.isFinishing()) {
                        // The update-availability and install-status codes are compared directly
                        // as library integer values. The request code passed below identifies the
                        // result of this flow.
                        if (updateInfo.updateAvailability() == 3) {
                            // Resume an update flow that is already running
                            try {
                                helper.getPlayUpdateManager(activity).startUpdateFlowForResult(updateInfo, activity, com.google.android.play.core.appupdate.AppUpdateOptions.defaultOptions(1), 8991);
                            } catch (Exception e) {}
                        } else if (updateInfo.installStatus() == 11) {
                            helper.showRestartSnackbar(activity);
                        }
                    }
                    return;
                }
            case 4:
                {
                    com.google.firebase.functions.HttpsCallableResult result = (com.google.firebase.functions.HttpsCallableResult) o;
                    AppUpdateManager helper = (AppUpdateManager) this.owner;
                    SessionActivity activity = (SessionActivity) this.extra;
                    // Kind 4 reads the map returned by a callable function. A null result or
                    // non-map data does nothing.
                    if (!activity.isFinishing() && result != null) {
                        Object data = result.data;
                        if (data instanceof Map) {
                            Map map = (Map) data;
                            Boolean yes = Boolean.TRUE;
                            // Each flag must be exactly Boolean.TRUE. A missing isSupported counts
                            // as unsupported, so for example a result of {} opens the update
                            // prompt with every default below.
                            boolean supported = yes.equals(map.get("isSupported"));
                            boolean forceUpdateRequired = yes.equals(map.get("forceUpdateRequired"));
                            // The prompt appears when the app is unsupported or a forced update is
                            // required. For example, isSupported true with forceUpdateRequired
                            // absent shows nothing.
                            if (!supported || forceUpdateRequired) {
                                // Missing version fields fall back to the same values passed as
                                // the first two VersionUpdateInfo arguments.
                                int minSupportedVersionCode = map.get("minSupportedVersionCode") instanceof Number
                                        ? ((Number) map.get("minSupportedVersionCode")).intValue() : 23;
                                String minSupportedVersionName = map.get("minSupportedVersionName") != null
                                        ? map.get("minSupportedVersionName").toString() : "1.0.22";
                                int latestVersionCode = map.get("latestVersionCode") instanceof Number
                                        ? ((Number) map.get("latestVersionCode")).intValue() : 23;
                                String latestVersionName = map.get("latestVersionName") != null
                                        ? map.get("latestVersionName").toString() : "1.0.22";
                                String playStoreUrl = map.get("playStoreUrl") != null ? map.get("playStoreUrl").toString()
                                        : "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
                                String message = map.get("message") != null ? map.get("message").toString()
                                        : "Update Sangfy to continue. This app version is no longer supported.";
                                // Any server message, store URL or version values override the
                                // built-in defaults. The title and final flag are always fixed
                                // here.
                                helper.checkForUpdate(activity, new VersionUpdateInfo(23, "1.0.22", minSupportedVersionCode,
                                        minSupportedVersionName, latestVersionCode, latestVersionName, "Update Sangfy",
                                        message, playStoreUrl, true));
                            }
                        }
                    }
                    return;
                }
            case 5:
                {
                    // Kind 5 fills the list passed in extra with mention candidates and hands that
                    // same list to the chat activity.
                    QuerySnapshot snapshot = (QuerySnapshot) o;
                    ChatActivity activity = (ChatActivity) this.owner;
                    Iterator iterator = snapshot.getDocuments().iterator();
                    ArrayList users;
                    while (true) {
                        boolean hasNext = iterator.hasNext();
                        // extra is read again on every pass, but it is the same list each time.
                        // Users are appended to it, so anything already in it stays.
                        users = (ArrayList) this.extra;
                        if (!hasNext) {
                            break;
                        }
                        DocumentSnapshot document = (DocumentSnapshot) iterator.next();
                        // A document that cannot map to User is skipped silently, and the rest
                        // still load.
                        try {
                            User user = document.toObject(User.class);
                            if (user != null) {
                                user.setUid(document.getId());
                                users.add(user);
                            }
                        } catch (Exception e) {}
                    }
                    // Runs even when the query returned no documents, passing whatever extra held
                    // beforehand.
                    activity.updateMentionSuggestions(users);
                    return;
                }
            case 6:
                {
                    // Kind 6 lowers a comment's like count by one. The count read from the
                    // document becomes zero when the document or field is missing.
                    DocumentSnapshot document = (DocumentSnapshot) o;
                    long likesCount = document != null && document.getLong("likesCount") != null
                            ? document.getLong("likesCount").longValue() : 0L;
                    CollectionReference posts = ((FirebaseFirestore) this.owner).collection("posts");
                    Comment comment = (Comment) this.extra;
                    // The write is clamped at zero. For example, a count of 0 stays 0 and a count
                    // of 5 becomes 4.
                    posts.document(comment.getPostId()).collection("comments").document(comment.getId())
                            .update("likesCount", Math.max(0L, likesCount - 1L));
                    return;
                }
            case 7:
                {
                    // Kind 7 builds the discover list from a users query. extra is the current
                    // user's uid String and must not be null, because isEmpty is called on it
                    // below.
                    QuerySnapshot snapshot = (QuerySnapshot) o;
                    DiscoverFragment fragment = (DiscoverFragment) this.owner;
                    // Loading UI is reset before the snapshot is checked, so the spinner and
                    // shimmer stop even on an empty result.
                    SwipeRefreshLayout swipeRefresh = fragment.swipeRefresh;
                    if (swipeRefresh != null) {
                        swipeRefresh.setRefreshing(false);
                    }
                    fragment.loading = false;
                    ShimmerFrameLayout shimmerView = fragment.shimmerView;
                    if (shimmerView != null) {
                        shimmerView.stopShimmer();
                        fragment.shimmerView.setVisibility(View.GONE);
                    }
                    // A null or empty snapshot, or one where every user is filtered out, ends at
                    // the empty-list path at the end of this case.
                    if (snapshot != null && !snapshot.isEmpty()) {
                        ArrayList users = new ArrayList<>();
                        Iterator iterator = snapshot.getDocuments().iterator();
                        String currentUid;
                        while (true) {
                            boolean hasNext = iterator.hasNext();
                            // After the loop, currentUid holds extra, and the device lookup below
                            // depends on it.
                            currentUid = (String) this.extra;
                            if (!hasNext) {
                                break;
                            }
                            DocumentSnapshot document = (DocumentSnapshot) iterator.next();
                            if (document != null && document.exists()) {
                                String uid = document.getId();
                                // The viewer's own document and anyone blocked in either direction
                                // are dropped before any mapping is done.
                                if (!uid.equals(currentUid)) {
                                    if (BlockManager.getInstance().isBlockedEither(uid)) {
                                        continue;
                                    }
                                    // A document that fails to map still yields a User built from
                                    // individual fields, so one bad field does not hide the
                                    // profile.
                                    User user = null;
                                    try {
                                        user = document.toObject(User.class);
                                    } catch (Exception e) {}
                                    if (user == null) {
                                        user = new User();
                                    }
                                    user.setUid(uid);
                                    if (TextUtils.isEmpty(user.getUsername())) {
                                        user.setUsername(document.getString("username"));
                                    }
                                    Boolean profileComplete = document.getBoolean("isProfileComplete");
                                    // A user is kept only if isProfileComplete is not explicitly
                                    // false, a username exists and isAccountAccessible agrees.
                                    if (!Boolean.FALSE.equals(profileComplete) && !TextUtils.isEmpty(user.getUsername())
                                            && user.isAccountAccessible()) {
                                        // Mapped values win. The document's alternate fields are
                                        // read only when the mapped value is empty.
                                        if (TextUtils.isEmpty(user.getDisplayName())) {
                                            String displayName = document.getString("displayName");
                                            if (TextUtils.isEmpty(displayName)) {
                                                displayName = document.getString("name");
                                            }
                                            // Only a null name falls back to the username. For
                                            // example, displayName empty with name "" leaves the
                                            // display name as "".
                                            if (displayName == null) {
                                                displayName = user.getUsername();
                                            }
                                            user.setDisplayName(displayName);
                                        }
                                        // Photo example: photoUrl "" and avatarUrl null gives
                                        // null, which replaces the empty mapped value.
                                        if (TextUtils.isEmpty(user.getPhotoUrl())) {
                                            String photoUrl = document.getString("photoUrl");
                                            if (TextUtils.isEmpty(photoUrl)) {
                                                photoUrl = document.getString("avatarUrl");
                                            }
                                            user.setPhotoUrl(photoUrl);
                                        }
                                        if (TextUtils.isEmpty(user.getBio())) {
                                            user.setBio(document.getString("bio"));
                                        }
                                        // The boolean flags take the preferred field and then an
                                        // alternate name where there is one. A missing value
                                        // leaves the mapped value as it was.
                                        Boolean isVerified = document.getBoolean("isVerified");
                                        if (isVerified == null) {
                                            isVerified = document.getBoolean("verified");
                                        }
                                        if (isVerified != null) {
                                            user.setVerified(isVerified);
                                        }
                                        Boolean isPrivate = document.getBoolean("isPrivate");
                                        if (isPrivate == null) {
                                            isPrivate = document.getBoolean("private");
                                        }
                                        if (isPrivate != null) {
                                            user.setIsPrivate(isPrivate);
                                        }
                                        Boolean allowDiscovery = document.getBoolean("allowDiscovery");
                                        if (allowDiscovery != null) {
                                            user.setAllowDiscovery(allowDiscovery);
                                        }
                                        Boolean isOnline = document.getBoolean("isOnline");
                                        if (isOnline == null) {
                                            isOnline = document.getBoolean("online");
                                        }
                                        if (isOnline != null) {
                                            user.setIsOnline(isOnline);
                                        }
                                        Boolean onlineStatusVisible = document.getBoolean("onlineStatusVisible");
                                        if (onlineStatusVisible != null) {
                                            user.setOnlineStatusVisible(onlineStatusVisible);
                                        }
                                        Boolean showDistance = document.getBoolean("showDistance");
                                        if (showDistance != null) {
                                            user.setShowDistance(showDistance);
                                        }
                                        Boolean showGender = document.getBoolean("showGender");
                                        if (showGender != null) {
                                            user.setShowGender(showGender);
                                        }
                                        Boolean showOrientation = document.getBoolean("showOrientation");
                                        if (showOrientation != null) {
                                            user.setShowOrientation(showOrientation);
                                        }
                                        Boolean showDob = document.getBoolean("showDob");
                                        if (showDob != null) {
                                            user.setShowDob(showDob);
                                        }
                                        // Only a stored Timestamp is taken. Other types in
                                        // lastActiveAt are ignored.
                                        Timestamp lastActiveAt = document.getTimestamp("lastActiveAt");
                                        if (lastActiveAt != null) {
                                            user.setLastActiveAt(lastActiveAt);
                                        }
                                        String orientation = document.getString("orientation");
                                        if (orientation != null && !orientation.isEmpty()) {
                                            user.setOrientation(orientation);
                                        }
                                        String gender = document.getString("gender");
                                        if (gender != null && !gender.isEmpty()) {
                                            user.setGender(gender);
                                        }
                                        String pronouns = document.getString("pronouns");
                                        if (pronouns != null && !pronouns.isEmpty()) {
                                            user.setPronouns(pronouns);
                                        }
                                        // dateOfBirth is passed through in whatever type Firestore
                                        // returned.
                                        Object dateOfBirth = document.get("dateOfBirth");
                                        if (dateOfBirth != null) {
                                            user.setDateOfBirth(dateOfBirth);
                                        }
                                        // Coordinates are taken only when they are numeric, so a
                                        // string value keeps the mapped coordinate.
                                        Object latitude = document.get("latitude");
                                        if (latitude instanceof Number) {
                                            user.setLatitude(((Number) latitude).doubleValue());
                                        }
                                        Object longitude = document.get("longitude");
                                        if (longitude instanceof Number) {
                                            user.setLongitude(((Number) longitude).doubleValue());
                                        }
                                        // Location parsing is delegated, and an empty result keeps
                                        // the mapped location.
                                        String location = LocationHelper.extractLocation(document);
                                        if (location != null && !location.isEmpty()) {
                                            user.setLocation(location);
                                        }
                                        String distance = document.getString("distance");
                                        if (distance != null && !distance.isEmpty()) {
                                            user.setDistance(distance);
                                        }
                                        // tags takes priority, and interests is read only when
                                        // tags is missing.
                                        List tags = (List) document.get("tags");
                                        if (tags == null) {
                                            tags = (List) document.get("interests");
                                        }
                                        if (tags != null) {
                                            user.setTags(tags);
                                        }
                                        users.add(user);
                                    }
                                }
                            }
                        }
                        // fragment.users is replaced with a new list rather than changed in place.
                        if (!users.isEmpty()) {
                            fragment.users = users;
                            // Coordinates of exactly (0.0, 0.0) count as unknown. For example, a
                            // viewer at (0.0, 12.5) still gets distances.
                            if (fragment.userLat != 0.0 || fragment.userLng != 0.0) {
                                for (User user : (ArrayList<User>) users) {
                                    // A computed distance replaces the stored distance text only
                                    // when both sides have coordinates and the helper returns
                                    // non-null.
                                    if (user != null && (user.getLatitude() != 0.0 || user.getLongitude() != 0.0)) {
                                        String distance = LocationHelper.distanceText(fragment.userLat,
                                                fragment.userLng, user.getLatitude(), user.getLongitude());
                                        if (distance != null) {
                                            user.setDistance(distance);
                                        }
                                    }
                                }
                            }
                            // Filters run after the distances are set, so filtering sees the fresh
                            // distance text.
                            fragment.applyFilters();
                            // An empty uid skips the device metadata read, and the method still
                            // returns below without resetting the list.
                            if (!currentUid.isEmpty()) {
                                Context context = fragment.getContext();
                                // The default device id is used when there is no context, when
                                // ANDROID_ID is null or empty, or when reading it throws.
                                String deviceId = "android_device";
                                if (context != null) {
                                    try {
                                        // requireContext is only reached after getContext returned
                                        // non-null, and any exception is swallowed either way.
                                        String androidId = Settings.Secure.getString(fragment.requireContext()
                                                .getContentResolver(), "android_id");
                                        if (androidId != null && !androidId.isEmpty()) {
                                            deviceId = androidId;
                                        }
                                    } catch (Exception e) {}
                                }
                                // Reads users/{uid}/devices/{deviceId}/private/meta. The listener
                                // in mode 0 receives that document.
                                FirebaseFirestore.getInstance().collection("users").document(currentUid).collection("devices")
                                        .document(deviceId).collection("private").document("meta").get()
                                        .addOnSuccessListener(new ProfileLoadListener2(fragment, 0));
                            }
                            return;
                        }
                    }
                    // Shared by the empty-snapshot case and the all-filtered-out case: the list
                    // becomes empty and the filters still run.
                    fragment.users = new ArrayList<>();
                    fragment.applyFilters();
                    return;
                }
            case 8:
                {
                    // Kind 8 fills the edit-profile screen from the user document, with extra as
                    // the uid. A missing document changes nothing.
                    DocumentSnapshot document = (DocumentSnapshot) o;
                    EditProfileActivity activity = (EditProfileActivity) this.owner;
                    // A null snapshot throws here, because exists is called without a null check.
                    if (document.exists()) {
                        User user = null;
                        try {
                            user = document.toObject(User.class);
                        } catch (Exception e) {}
                        // The User object is only used for its default avatar resource, so an
                        // unmappable document still gets one.
                        if (user == null) {
                            user = new User();
                            user.setUid((String) this.extra);
                        }
                        // Each field overwrites the activity's value only when present, so earlier
                        // values survive missing fields. The name, username, bio, website and
                        // location fields must already be non-null, because isEmpty is called on
                        // them.
                        String displayName = document.getString("displayName");
                        if (displayName != null) {
                            activity.name = displayName;
                        }
                        // An empty value shows a placeholder prompt instead of blank text.
                        activity.nameValueView.setText(!activity.name.isEmpty() ? activity.name : "Add name");
                        String username = document.getString("username");
                        if (username != null) {
                            // Every "@" is removed before one is added back. For example, "@@bob"
                            // becomes "@bob" and "bob" becomes "@bob".
                            activity.username = "@" + username.replace("@", "");
                        }
                        activity.usernameValueView.setText(!activity.username.isEmpty() ? activity.username : "Add username");
                        String pronouns = document.getString("pronouns");
                        if (pronouns != null && !pronouns.isEmpty()) {
                            activity.pronouns = pronouns;
                            activity.pronounsValueView.setText(pronouns);
                        }
                        String bio = document.getString("bio");
                        if (bio != null) {
                            activity.bio = bio;
                        }
                        activity.bioValueView.setText(!activity.bio.isEmpty() ? activity.bio : "Add bio");
                        String website = document.getString("website");
                        if (website != null) {
                            activity.website = website;
                        }
                        activity.websiteValueView.setText(!activity.website.isEmpty() ? activity.website : "Add link");
                        // An empty interests list also falls back to tags. The activity gets its
                        // own copy, shown joined with commas.
                        List interests = (List) document.get("interests");
                        if (interests == null || interests.isEmpty()) {
                            interests = (List) document.get("tags");
                        }
                        if (interests != null && !interests.isEmpty()) {
                            ArrayList interestList = activity.interests = new ArrayList<>(interests);
                            activity.interestsValueView.setText(TextUtils.join(", ", interestList));
                        }
                        String gender = document.getString("gender");
                        if (gender != null && !gender.isEmpty()) {
                            activity.gender = gender;
                            activity.genderValueView.setText(gender);
                        }
                        String orientation = document.getString("orientation");
                        if (orientation != null && !orientation.trim().isEmpty()) {
                            activity.orientation = orientation;
                            activity.orientationValueView.setText(Hashing.toLabel(orientation));
                        }
                        // Timestamps and Dates are formatted as full month name, day and
                        // four-digit year in US locale. Any other type is shown through toString.
                        Object dateOfBirth = document.get("dateOfBirth");
                        if (dateOfBirth != null) {
                            if (dateOfBirth instanceof Timestamp) {
                                // A new formatter is built on each call, because SimpleDateFormat
                                // is not thread-safe.
                                activity.birthDate = new SimpleDateFormat("MMMM d, yyyy", Locale.US)
                                        .format(((Timestamp) dateOfBirth).toDate());
                            } else if (dateOfBirth instanceof Date) {
                                activity.birthDate = new SimpleDateFormat("MMMM d, yyyy", Locale.US).format((Date) dateOfBirth);
                            } else {
                                activity.birthDate = dateOfBirth.toString();
                            }
                            activity.birthdayValueView.setText(activity.birthDate);
                        }
                        // A null location keeps the previous value, but an empty string replaces
                        // it and then shows the placeholder.
                        String location = LocationHelper.extractLocation(document);
                        if (location != null) {
                            activity.location = location;
                        }
                        activity.locationValueView.setText(!activity.location.isEmpty() ? activity.location : "Add location");
                        // photoUrl wins, avatarUrl is the fallback, and an empty string is still
                        // accepted as the URL.
                        String photoUrl = document.getString("photoUrl");
                        if (photoUrl == null) {
                            photoUrl = document.getString("avatarUrl");
                        }
                        if (photoUrl != null) {
                            activity.avatarUrl = photoUrl;
                        }
                        // Glide starts only while the activity is alive. The placeholder and error
                        // image both use the user's default avatar.
                        if (activity.avatarView != null && !activity.isFinishing()) {
                            int defaultAvatarResId = user.getDefaultAvatarResId();
                            ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) com.bumptech.glide.Glide.with(activity).load(activity.avatarUrl).placeholder(defaultAvatarResId))
                                    .error(defaultAvatarResId)).centerCrop()).into(activity.avatarView);
                        }
                        // An empty or whitespace-only cover value falls through to the next field,
                        // then to a fixed remote image, so the cover view is always loaded with a
                        // URL.
                        String coverUrl = document.getString("coverPhotoUrl");
                        if (coverUrl == null || coverUrl.trim().isEmpty()) {
                            coverUrl = document.getString("coverUrl");
                        }
                        if (coverUrl == null || coverUrl.trim().isEmpty()) {
                            coverUrl = "https://images.unsplash.com/photo-1598512199776-e0747530204a?w=600&auto=format&fit=crop&q=60&ixlib=rb-4.1.0&ixid=M3wxMjA3fDB8MHxzZWFyY2h8MTc2fHxiYW5uZXIlMjBiYWNrZ3JvdW5kfGVufDB8MHwwfHx8MA%3D%3D";
                        }
                        // The stored cover URL may be the fixed fallback rather than a value from
                        // the document.
                        activity.coverUrl = coverUrl;
                        if (activity.coverView != null && !activity.isFinishing()) {
                            ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) com.bumptech.glide.Glide.with(activity).load(coverUrl).placeholder(R.drawable.bg_image_placeholder))
                                    .error(R.drawable.bg_image_placeholder)).centerCrop()).into(activity.coverView);
                        }
                    }
                    return;
                }
            case 9:
                {
                    // Kind 9 collects push tokens for the user id in extra, into the list held in
                    // owner, and caches them. A null snapshot would throw at exists.
                    DocumentSnapshot document = (DocumentSnapshot) o;
                    if (document.exists()) {
                        // Any non-list value in fcmTokens is ignored. Null or empty entries in the
                        // list are skipped, but duplicates within the list are kept.
                        Object rawTokens = document.get("fcmTokens");
                        boolean isList = rawTokens instanceof List;
                        ArrayList tokens = (ArrayList) this.owner;
                        if (isList) {
                            for (Object token : (List) rawTokens) {
                                if (token != null && !TextUtils.isEmpty(token.toString())) {
                                    tokens.add(token.toString());
                                }
                            }
                        }
                        // The single-token field is added only if it is not already in the list.
                        String token = document.getString("fcmToken");
                        if (!TextUtils.isEmpty(token) && !tokens.contains(token)) {
                            tokens.add(token);
                        }
                        // The cache and its timestamp are written only when at least one token was
                        // found, so an earlier cached entry survives an empty document.
                        if (!tokens.isEmpty()) {
                            ConcurrentHashMap cache = NotificationHelper2.cachedParticipants;
                            String userId = (String) this.extra;
                            cache.put(userId, tokens);
                            NotificationHelper2.cachedTimestamps.put(userId, System.currentTimeMillis());
                        }
                    }
                    return;
                }
            case 10:
                {
                    // Kind 10 lists users who are not already group members and gives them to the
                    // adapter in extra.
                    QuerySnapshot snapshot = (QuerySnapshot) o;
                    GroupInfoActivity activity = (GroupInfoActivity) this.owner;
                    ArrayList users = new ArrayList<>();
                    if (snapshot != null) {
                        for (DocumentSnapshot document : snapshot.getDocuments()) {
                            // Members are dropped by document id, not by the mapped uid.
                            if (activity.memberIds.contains(document.getId())) {
                                continue;
                            }
                            // This mapping is not wrapped in a try, so one unmappable document
                            // stops the whole loop.
                            User user = document.toObject(User.class);
                            if (user != null) {
                                if (TextUtils.isEmpty(user.getUid())) {
                                    user.setUid(document.getId());
                                }
                                // The adapter gets a new list every time, including an empty one
                                // for a null snapshot.
                                users.add(user);
                            }
                        }
                    }
                    ((MultiModeAdapter) this.extra).setUsers(users);
                    return;
                }
            case 11:
                {
                    // Kind 11 finishes leaving a group. The member entry delete and the system
                    // message, with its text in extra, are both issued before finish.
                    GroupInfoActivity activity = (GroupInfoActivity) this.owner;
                    // The delete is fire-and-forget, and its result is not checked before the
                    // screen closes.
                    activity.firestore.collection("conversations").document(activity.conversationId).collection("members")
                            .document(activity.currentUserId).delete();
                    activity.sendSystemMessage((String) this.extra);
                    Toast.makeText(activity, "You left the group", Toast.LENGTH_SHORT).show();
                    activity.finish();
                    return;
                }
            case 12:
                {
                    // Kind 12 confirms a group edit with a toast and dismisses the sheet in extra.
                    GroupInfoActivity activity = (GroupInfoActivity) this.owner;
                    Toast.makeText(activity, "Group details updated! \u2728", Toast.LENGTH_SHORT).show();
                    ((BottomSheetDialog) this.extra).dismiss();
                    return;
                }
            case 13:
                {
                    // Kind 13 builds suggested profiles for the home feed, with extra as the
                    // current uid. A detached fragment ignores the result.
                    QuerySnapshot snapshot = (QuerySnapshot) o;
                    HomeFragment fragment = (HomeFragment) this.owner;
                    if (snapshot != null && !snapshot.isEmpty() && fragment.isAdded()) {
                        ArrayList users = new ArrayList<>();
                        for (DocumentSnapshot document : snapshot.getDocuments()) {
                            String uid = document.getId();
                            // The viewer and anyone blocked in either direction are skipped.
                            if (!uid.equals((String) this.extra) && !BlockManager.getInstance().isBlockedEither(uid)) {
                                Boolean suspended = document.getBoolean("isSuspended");
                                Boolean banned = document.getBoolean("isBanned");
                                Boolean deactivated = document.getBoolean("isDeactivated");
                                Boolean yes = Boolean.TRUE;
                                // Only an explicit true on any of the three flags excludes a user.
                                // Missing flags count as false.
                                if (!yes.equals(suspended) && !yes.equals(banned) && !yes.equals(deactivated)) {
                                    User user = null;
                                    try {
                                        user = document.toObject(User.class);
                                    } catch (Exception e) {}
                                    if (user == null) {
                                        user = new User();
                                    }
                                    user.setUid(uid);
                                    user.setId(uid);
                                    // Name chain: displayName, then name, then username. The fixed
                                    // "User" applies only when the last value is null, so "" can
                                    // remain.
                                    String name = document.getString("displayName");
                                    if (TextUtils.isEmpty(name)) {
                                        name = document.getString("name");
                                    }
                                    if (TextUtils.isEmpty(name)) {
                                        name = document.getString("username");
                                    }
                                    // The id is set twice, as uid and id, both to the document id.
                                    if (name == null) {
                                        name = "User";
                                    }
                                    user.setName(name);
                                    String username = document.getString("username");
                                    if (!TextUtils.isEmpty(username)) {
                                        user.setUsername(username);
                                    }
                                    // The same photo value is written to both photoUrl and
                                    // avatarUrl, including null.
                                    String photoUrl = document.getString("photoUrl");
                                    if (TextUtils.isEmpty(photoUrl)) {
                                        photoUrl = document.getString("avatarUrl");
                                    }
                                    user.setPhotoUrl(photoUrl);
                                    user.setAvatarUrl(photoUrl);
                                    Boolean isVerified = document.getBoolean("isVerified");
                                    if (isVerified == null) {
                                        isVerified = document.getBoolean("verified");
                                    }
                                    if (isVerified != null) {
                                        user.setVerified(isVerified);
                                    }
                                    String distance = document.getString("distance");
                                    if (!TextUtils.isEmpty(distance)) {
                                        user.setDistance(distance);
                                    }
                                    // The username test uses the raw document field, not the
                                    // mapped User value.
                                    Boolean profileComplete = document.getBoolean("isProfileComplete");
                                    if (!Boolean.FALSE.equals(profileComplete) && !TextUtils.isEmpty(username)
                                            && user.isAccountAccessible()) {
                                        users.add(user);
                                    }
                                }
                            }
                        }
                        // The order is random on every load.
                        Collections.shuffle(users);
                        // The fragment's list is cleared and refilled in place, so holders of the
                        // same list see the new profiles.
                        ArrayList suggestedProfiles = fragment.suggestedProfiles;
                        suggestedProfiles.clear();
                        suggestedProfiles.addAll(users);
                        ArrayList posts = fragment.posts;
                        // The feed is rebuilt only when posts exist and the adapter is ready.
                        if (posts != null && !posts.isEmpty() && fragment.postAdapter != null) {
                            // Inject suggestions only when the feed has no suggested-profiles post yet
                            Iterator iterator = fragment.posts.iterator();
                            Post post;
                            // The loop finds the first suggested-profiles post. If one is found it
                            // exits without rebuilding. If none is found, injected items are
                            // inserted and the adapter is replaced.
                            do {
                                if (!iterator.hasNext()) {
                                    List feedItems = fragment.insertInjectedItems(fragment.posts);
                                    fragment.postAdapter.replacePosts(feedItems);
                                    return;
                                }
                                post = (Post) iterator.next();
                            } while (post == null || !post.isSuggestedProfiles());
                        }
                    }
                    return;
                }
            case 14:
                {
                    // Kind 14 is the same mention lookup as kind 5 but for the messages screen. It
                    // appends to extra and catches mapping errors per document.
                    QuerySnapshot snapshot = (QuerySnapshot) o;
                    MessagesFragment fragment = (MessagesFragment) this.owner;
                    Iterator iterator = snapshot.getDocuments().iterator();
                    ArrayList users;
                    while (true) {
                        boolean hasNext = iterator.hasNext();
                        users = (ArrayList) this.extra;
                        if (!hasNext) {
                            break;
                        }
                        DocumentSnapshot document = (DocumentSnapshot) iterator.next();
                        try {
                            User user = document.toObject(User.class);
                            if (user != null) {
                                user.setUid(document.getId());
                                users.add(user);
                            }
                        } catch (Exception e) {}
                    }
                    // Called even with no matches, passing the list from extra.
                    fragment.showMentionSuggestions(users);
                    return;
                }
            // Kind 15 builds the notifications list, with extra as the user id whose following
            // subcollection is checked.
            case 15:
                handleNotificationsSnapshot(o);
                return;
            case 16:
                {
                    // Kind 16 confirms a username against a user document before recording it for
                    // theming. callback may be null.
                    String username = (String) this.owner;
                    ThemeRefreshCallback callback = (ThemeRefreshCallback) this.extra;
                    // The stored username is set only on a match. A mismatch or a missing document
                    // reports false to the callback.
                    DocumentSnapshot document = (DocumentSnapshot) o;
                    if (document != null && document.exists()
                            && ThemeUtils.matchesUsername(username, document.getString("username"))) {
                        ThemeUtils.currentUsername = username;
                        if (callback != null) {
                            callback.refreshIfNeeded(true);
                        }
                    } else if (callback != null) {
                        callback.refreshIfNeeded(false);
                    }
                    return;
                }
            case 17:
                {
                    // Kind 17 ignores the task result and forwards the String in extra to the
                    // callback when one is present.
                    StringResultCallback callback = (StringResultCallback) this.owner;
                    if (callback != null) {
                        callback.onSuccess((String) this.extra);
                    }
                    return;
                }
            case 18:
                {
                    // Kind 18 applies ad settings from the document. The sync time is saved only
                    // after a successful apply, so a missing document leaves the last sync time
                    // unchanged.
                    DocumentSnapshot document = (DocumentSnapshot) o;
                    AdManager adManager = (AdManager) this.owner;
                    if (document != null && document.exists()) {
                        Context context = (Context) this.extra;
                        adManager.applyRemoteConfig(context, document);
                        // Mode 0 opens the preferences file as private to the app.
                        context.getSharedPreferences("sangfy_ads_config", 0).edit()
                                .putLong("last_sync_timestamp", System.currentTimeMillis()).apply();
                    }
                    return;
                }
            // Kind 19 clears the session held in owner, resets the stored flags, then marks the
            // user offline and signs out, in that order.
            case 19:
                {
                    ((SessionManager) this.owner).clearSession();
                    Context context = (Context) this.extra;
                    SessionManager.resetSessionFlags(context);
                    SessionCleaner.markOfflineAndSignOut(context, null);
                    return;
                }
            case 20:
                {
                    // Kind 20 uses owner as a one-element String array for output. The task in
                    // extra runs only after a non-empty language is stored.
                    DocumentSnapshot document = (DocumentSnapshot) o;
                    if (document != null && document.exists()) {
                        String language = document.getString("preferredLanguage");
                        // A missing or empty language leaves the array unchanged and the task does
                        // not run.
                        if (language != null && !language.isEmpty()) {
                            ((String[]) this.owner)[0] = language;
                            ((TaskRunnable) this.extra).run();
                        }
                    }
                    return;
                }
            case 21:
                {
                    // Kind 21 writes the name into owner[0] and the photo into owner[1], and shows
                    // the name in the TextView in extra. A null snapshot throws at exists.
                    DocumentSnapshot document = (DocumentSnapshot) o;
                    if (document.exists()) {
                        String name = document.getString("displayName");
                        if (TextUtils.isEmpty(name)) {
                            name = document.getString("name");
                        }
                        String photoUrl = document.getString("photoUrl");
                        if (TextUtils.isEmpty(photoUrl)) {
                            photoUrl = document.getString("avatarUrl");
                        }
                        boolean empty = TextUtils.isEmpty(name);
                        // Slots are overwritten only by non-empty values. For example, a document
                        // with only avatarUrl sets just owner[1].
                        String[] profile = (String[]) this.owner;
                        if (!empty) {
                            profile[0] = name;
                            ((TextView) this.extra).setText(name);
                        }
                        if (!TextUtils.isEmpty(photoUrl)) {
                            profile[1] = photoUrl;
                        }
                    }
                    return;
                }
            case 22:
                {
                    // Kind 22 writes the call model in owner to the reference in extra with merge,
                    // then uses the listener in mode 5.
                    DocumentSnapshot document = (DocumentSnapshot) o;
                    CallModel call = (CallModel) this.owner;
                    DocumentReference reference = (DocumentReference) this.extra;
                    SetOptions merge = SetOptions.merge();
                    // An existing call whose status is "ongoing" in any case keeps that status.
                    // For example, "Ongoing" is written back unchanged.
                    if (document != null && document.exists()) {
                        String status = document.getString("status");
                        // Only the written map carries the kept status. The call model's own
                        // status is not changed on this path.
                        if ("ongoing".equalsIgnoreCase(status) || "ongoing".equalsIgnoreCase(status)) {
                            Map<String, Object> map = call.toMap();
                            map.put("status", status);
                            reference.set(map, merge).addOnSuccessListener(new SuccessHandler(5));
                            return;
                        }
                    }
                    // Every other state, including a missing document, resets the call to
                    // "calling" before the write.
                    call.setStatus("calling");
                    reference.set(call.toMap(), merge).addOnSuccessListener(new SuccessHandler(5));
                    return;
                }
            case 23:
                {
                    // Kind 23 finishes setting up the one-time-code manager in owner.
                    TotpManager manager = (TotpManager) this.owner;
                    Context context = (Context) this.extra;
                    DocumentSnapshot document = (DocumentSnapshot) o;
                    // initialized becomes true on every path, including a missing document,
                    // where only the issuer is set to the app name.
                    if (document != null && document.exists()) {
                        manager.applyRemoteConfig(context, document);
                    } else if (context != null) {
                        try {
                            manager.config.issuer = context.getString(R.string.app_name);
                        } catch (Exception e) {}
                    }
                    // initialized is set even when setting the issuer threw, so callers waiting on
                    // the flag are not blocked.
                    manager.initialized = true;
                    return;
                }
            // Kind 24 records a profile visit, and kind 25 below resolves a profile by username.
            case 24:
                recordProfileVisit(o);
                return;
            case 25:
                handleUserLookup(o);
                return;
            // Taken by every kind outside 0 to 25. owner is the profile activity and extra is the
            // map of posts by id.
            default:
                {
                    // A null snapshot still leads to rendering, using whatever the map already
                    // holds.
                    QuerySnapshot snapshot = (QuerySnapshot) o;
                    HashMap postsById = (HashMap) this.extra;
                    UserProfileActivity activity = (UserProfileActivity) this.owner;
                    if (snapshot != null) {
                        // Keyed by document id, so a document seen again replaces the earlier
                        // entry instead of adding a duplicate.
                        for (DocumentSnapshot document : snapshot.getDocuments()) {
                            postsById.put(document.getId(), document);
                        }
                    }
                    // The whole accumulated map is rendered, including entries added by earlier
                    // callbacks.
                    activity.renderPosts(postsById);
                    return;
                }
        }
    }
}
