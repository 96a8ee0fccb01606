/*
 * One Firestore success listener whose integer mode, fixed by the constructor, selects one of six
 * branches in onSuccess over eight shared Object slots. Each constructor stores its arguments in
 * its own slot order, and the matching branch casts them back in that same order, so a constructor
 * and its branch must always be changed together. Mode 0 records an outgoing call, notifies the
 * target and opens the call screen. Mode 1 collects shared-post thumbnails, mode 2 fans out one
 * profile lookup per group member for a notification, and mode 3 settles one member's group-add
 * check against a shared countdown. Mode 4 fills the discovery settings, and any other mode
 * renders a post preview and chains a lookup of the author.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.slider.Slider;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.auth.FirebaseUser;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.models.CallModel;
import com.belrotro.sangfy.models.Message;
import com.belrotro.sangfy.models.Post;
import com.belrotro.sangfy.models.User;
import com.belrotro.sangfy.ui.call.CallActivity;
import com.belrotro.sangfy.ui.profile.SettingsActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Success listener shared by several Firestore lookups; {@code mode} selects the handling.
 */
public final class DocumentResultHandler implements OnSuccessListener {
    /**
     * Values 0 to 4 pick their own branch in onSuccess; every other value, including the 5 set by
     * the post constructor, falls through to the post-preview branch.
     */
    public final int mode;
    /**
     * Untyped slots reused by every mode, so a slot's name says nothing about what it holds; in
     * mode 2, for example, view holds the chat ID and firestore the sender avatar. Only the
     * constructor that ran tells what each slot contains.
     */
    public final Object primary, message, context, view, imageView, extra, secondaryView, firestore;

    // Constructor for Mode 1: Media Thumbnails
    public DocumentResultHandler(MessageAdapter adapter, Message msg, Context ctx, View container, ImageView ivC1, ImageView ivC2, ImageView ivC3, MessageClickListener3 shareListener) {
        this.mode = 1;
        this.primary = adapter;
        this.message = msg;
        this.context = ctx;
        this.view = container;
        // The three thumbnail views go into imageView, extra and secondaryView in that order, and
        // the share listener into firestore; the mode 1 branch reads them back in that order.
        this.imageView = ivC1;
        this.extra = ivC2;
        this.secondaryView = ivC3;
        this.firestore = shareListener;
    }

    // Constructor for Mode 2: Group Chat Notifications
    public DocumentResultHandler(Context ctx, FirebaseFirestore firestore, String chatId, String myId, String convId, String senderName, String senderAvatar, String msgText) {
        this.mode = 2;
        // The chat ID is kept as the fallback group name, and myId is the member the fan-out
        // skips. The conversation ID, sender name, sender avatar and message text are handed
        // unchanged to each GroupNotificationListener.
        this.view = chatId;
        this.imageView = myId;
        this.primary = firestore;
        this.extra = convId;
        this.secondaryView = senderName;
        this.firestore = senderAvatar;
        this.message = msgText;
        this.context = ctx;
    }

    // Constructor for Mode 3: Group Privacy Checks
    public DocumentResultHandler(User me, ArrayList allowedUsers, AtomicInteger remaining, MultiTask callback, ArrayList blockedList, String senderId, String currentId, FirebaseFirestore firestore) {
        this.mode = 3;
        // The Firestore instance lands in context, the sender and current IDs in view and
        // imageView, and remaining is the countdown that this check shares with the other checks
        // reporting to the same callback.
        this.primary = me;
        this.message = allowedUsers;
        this.extra = remaining;
        this.secondaryView = callback;
        this.firestore = blockedList;
        this.view = senderId;
        this.imageView = currentId;
        this.context = firestore;
    }

    /**
     * Used for modes 0 and 4. Mode 0 takes, in parameter order, a CallManager, FirebaseUser, call
     * ID, target ID, target name, target photo, call type and Context. Mode 4 takes a
     * SwitchMaterial, Slider, distance TextView, a one-element String[], the Men, Women and
     * Everyone chip TextViews and a DeferredTask. The Serializable slot holds the target ID or the
     * String[].
     */
    public DocumentResultHandler(Object ctx, Object db, Object name, Serializable view, Object firestore, Object id, Object listener, Object widget, int mode) {
        // The mode is taken as given, so a value other than 0 or 4 sends these arguments into the
        // branch for that value, or into the post-preview branch.
        this.mode = mode;
        this.primary = ctx;
        this.message = db;
        this.view = name;
        // This slot is read back as a String target ID in mode 0 and as the one-element String[]
        // holding the selected interest in mode 4.
        this.imageView = view;
        this.extra = firestore;
        this.secondaryView = id;
        this.firestore = listener;
        this.context = widget;
    }

    /**
     * Post-preview constructor. The ImageView stored in message is shown or hidden as the play
     * icon, while profileImage receives the loaded media. textUpdate is a holder whose index 0 is
     * the author name and index 1 the avatar URL; both are updated in place and then passed to the
     * chained author lookup.
     */
    public DocumentResultHandler(Post post, ImageView postImage, TextView postCaption, Context activity, ImageView profileImage, String[] textUpdate, TextView profileText, FirebaseFirestore imageUrlUpdate) {
        this.mode = 5;
        this.primary = post;
        this.message = postImage;
        this.view = postCaption;
        this.context = activity;
        this.imageView = profileImage;
        this.extra = textUpdate;
        this.secondaryView = profileText;
        this.firestore = imageUrlUpdate;
    }

    /**
     * Mode 1 expects a QuerySnapshot and every other branch a DocumentSnapshot. On a null or
     * missing document, modes 2 and 4 and the post branch change nothing, mode 1 hides its row,
     * and modes 0 and 3 carry on with defaults.
     */
    @Override
    public final void onSuccess(Object result) {
        int mode = this.mode;

        if (mode == 0) {
            // Outgoing call: resolve the caller's profile, then start the call
            DocumentSnapshot ds = (DocumentSnapshot) result;

            CallManager manager = (CallManager) this.primary;

            FirebaseUser user = (FirebaseUser) this.message;
            String callerName = user.getDisplayName();
            Uri photoUri = user.getPhotoUrl();
            // A null auth photo becomes an empty string, so callerPhoto stays non-null for
            // CallModel and the notification.
            String callerPhoto = (photoUri != null) ? photoUri.toString() : "";

            if (ds != null && ds.exists()) {
                String resolvedName = ds.getString("displayName");
                String username = ds.getString("username");
                String docPhotoUrl = ds.getString("photoUrl");

                // Name precedence is the profile displayName, then username, then the auth display
                // name, each trimmed; a blank displayName with username " dj " gives "dj".
                if (resolvedName != null && !resolvedName.trim().isEmpty()) {
                    callerName = resolvedName.trim();
                } else if (username != null && !username.trim().isEmpty()) {
                    callerName = username.trim();
                }
                // A non-blank profile photoUrl replaces the auth photo; a blank one keeps it.
                if (docPhotoUrl != null && !docPhotoUrl.trim().isEmpty()) {
                    callerPhoto = docPhotoUrl.trim();
                }
            }

            // Fallback for a missing or blank caller name
            if (callerName == null || callerName.trim().isEmpty()) {
                // This fallback also applies when the document is missing and the auth display
                // name is null or blank.
                callerName = "Sangfy User";
            }

            // The caller is the current user, not the target
            String callerUid = user.getUid();

            // These slots follow the generic constructor: view is the call ID, imageView the
            // target ID, extra the target name, secondaryView the target photo and firestore the
            // call type.
            String callId     = (String) this.view;
            String targetUid  = (String) this.imageView;
            String targetName = (String) this.extra;
            String targetPhoto = (String) this.secondaryView;
            String callType   = (String) this.firestore;

            // Store as the current outgoing call
            manager.currentCall = new CallModel(callId, callerUid, callerName, callerPhoto, targetUid, targetName, targetPhoto, callType);

            Context context = (Context) this.context;

            // Notify the target
            NotificationHelper2.notifyUserById(context, targetUid, callId, callerUid, callerName, callerPhoto, callType, "", false);

            // Open the call screen as the caller
            Intent intent = new Intent(context, CallActivity.class);
            intent.putExtra("call_id", callId);
            intent.putExtra("is_caller", true);
            intent.putExtra("call_type", callType);
            intent.putExtra("target_id", targetUid);
            intent.putExtra("target_name", targetName);
            intent.putExtra("target_avatar", targetPhoto);
            // The context may be any Context, and starting an activity from one that is not an
            // Activity requires FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(intent);
        } else if (mode == 1) {
            // Thumbnails of shared posts in a chat message
            QuerySnapshot qs = (QuerySnapshot) result;

            View container = (View) this.view;

            if (qs != null && !qs.isEmpty()) {

                ArrayList<String> thumbnailUrls = new ArrayList<>();

                List<DocumentSnapshot> docs = qs.getDocuments();

                int size = docs.size();

                for (int i = 0; i < size; i++) {
                    DocumentSnapshot ds = docs.get(i);

                    // Use "mediaUrl", else the first entry of "mediaUrls"
                    String url = ds.getString("mediaUrl");
                    // TextUtils.isEmpty treats null and "" alike. A document with an empty
                    // mediaUrl and mediaUrls [a, b] adds a; one with neither field adds nothing.
                    if (TextUtils.isEmpty(url)) {
                        List<String> urls = (List<String>) ds.get("mediaUrls");
                        if (urls != null && !urls.isEmpty()) {
                            url = urls.get(0);
                        }
                    }
                    if (!TextUtils.isEmpty(url)) {
                        thumbnailUrls.add(url);
                    }
                }

                // The URLs are stored on the message before they are shown. When no document
                // yields a URL, the row is hidden, the same as for an empty
                // result.
                if (!thumbnailUrls.isEmpty()) {
                    Message privateMsg = (Message) this.message;
                    privateMsg.setSharedUserPostThumbnails(thumbnailUrls);

                    Context context = (Context) this.context;

                    MessageClickListener3 shareListener = (MessageClickListener3) this.firestore;

                    // showThumbnails receives every collected URL together with the three views;
                    // how many of the views get filled is decided there.
                    MessageAdapter.showThumbnails(context, thumbnailUrls, container, (ImageView) this.imageView, (ImageView) this.extra, (ImageView) this.secondaryView, shareListener);
                } else {
                    if (container != null) {
                        container.setVisibility(View.GONE);
                    }
                }
            } else {
                // No posts: hide the row
                if (container != null) {
                    container.setVisibility(View.GONE);
                }
            }
        } else if (mode == 2) {
            // Group chat: look up every other member's profile
            DocumentSnapshot ds = (DocumentSnapshot) result;

            if (ds != null && ds.exists()) {
                // Member IDs come from the group document; a missing or empty list sends nothing
                // at all.
                List<String> uids = (List<String>) ds.get("memberIds");

                String groupName = ds.getString("groupName");
                // The group name falls back to the chat ID, and then to a fixed label when both
                // are empty.
                if (TextUtils.isEmpty(groupName)) {
                    groupName = (String) this.view;
                }
                if (TextUtils.isEmpty(groupName)) {
                    groupName = "Group Chat";
                }

                if (uids != null && !uids.isEmpty()) {
                    ArrayList offlineUids = new ArrayList<>();

                    // Number of members handled so far
                    int[] processed = new int[]{0};
                    int total = uids.size();

                    int size = uids.size();
                    for (int i = 0; i < size; i++) {
                        String nextUid = uids.get(i);

                        // Null entries and the current user, whose ID is held in imageView, get no
                        // lookup.
                        if (nextUid != null && !nextUid.equals(this.imageView)) {
                            FirebaseFirestore db = (FirebaseFirestore) this.primary;

                            // Every lookup gets its own listener, and all of them share processed
                            // and offlineUids. A failed lookup goes to the same listener as a
                            // missing document, so the last one to finish still sends.
                            GroupNotificationListener listener = new GroupNotificationListener(processed, offlineUids, db, nextUid, total, (String) this.extra, (String) this.imageView, (String) this.secondaryView, (String) this.firestore, (String) this.message, groupName, (Context) this.context);
                            // The lookup reads a nested document built from "users", the member
                            // ID, "private" and "profile".
                            StringFormatter.nestedDocument(db, "users", nextUid, "private", "profile").get()
                                .addOnSuccessListener(listener)
                                .addOnFailureListener(e -> listener.onSuccess(null));
                        } else {
                            // Skipped members still count as handled
                            processed[0]++;
                        }
                    }
                }
            }
        } else if (mode == 3) {
            // Whether this user may be added to a group
            DocumentSnapshot ds = (DocumentSnapshot) result;
            User me = (User) this.primary;
            ArrayList allowedList = (ArrayList) this.message;
            AtomicInteger remaining = (AtomicInteger) this.extra;
            MultiTask callback = (MultiTask) this.secondaryView;
            ArrayList blockedList = (ArrayList) this.firestore;
            String senderId = (String) this.view;
            String currentId = (String) this.imageView;
            FirebaseFirestore db = (FirebaseFirestore) this.context;

            // Privacy defaults to "everyone". A non-empty groupAddPrivacy on the document wins.
            // The User object's value is consulted only when the document is missing, so an
            // existing document without the field keeps "everyone".
            String privacy = "everyone";
            if (ds != null && ds.exists()) {
                String docPrivacy = ds.getString("groupAddPrivacy");
                if (!TextUtils.isEmpty(docPrivacy)) {
                    privacy = docPrivacy;
                }
            } else {
                if (!TextUtils.isEmpty(me.getGroupAddPrivacy())) {
                    privacy = me.getGroupAddPrivacy();
                }
            }

            // Both comparisons ignore case, so "ONLY_ME" matches as well.
            if ("only_me".equalsIgnoreCase(privacy) || "nobody".equalsIgnoreCase(privacy)) {
                // The lists are locked because the other checks sharing this countdown add to the
                // same lists.
                synchronized (allowedList) {
                    allowedList.add(me);
                }
                // The last finished check reports both lists
                if (remaining.decrementAndGet() == 0) {
                    callback.onComplete(blockedList, allowedList);
                }
            } else if ("my_chats".equalsIgnoreCase(privacy) || "contacts".equalsIgnoreCase(privacy)) {
                // Decided by whether a conversation between the two users exists
                String convA = StringFormatter.combinedKey(senderId, currentId);

                Task chatDoc = FirestoreQueries.fetchDocument(db, "conversations", convA, 1);

                // This branch does not decrement itself; the success and failure listeners both
                // receive remaining and callback instead.
                chatDoc.addOnSuccessListener(new TaskResultHandler(blockedList, me, allowedList, remaining, callback, 3))
                    .addOnFailureListener(new GroupAddFailureListener(allowedList, me, remaining, callback, blockedList, 1));
            } else {
                // Any other value, including the default "everyone", takes this branch.
                synchronized (blockedList) {
                    blockedList.add(me);
                }
                if (remaining.decrementAndGet() == 0) {
                    callback.onComplete(blockedList, allowedList);
                }
            }
        } else if (mode == 4) {
            // Fill the discovery settings from the stored profile
            DocumentSnapshot ds = (DocumentSnapshot) result;

            int noAction = SettingsActivity.NO_ACTION;

            if (ds != null && ds.exists()) {
                Boolean b = ds.getBoolean("allowDiscovery");

                SwitchMaterial sw = (SwitchMaterial) this.primary;
                // A missing allowDiscovery field leaves the switch as it is.
                if (sw != null && b != null) {
                    sw.setChecked(b);
                }

                Double value = ds.getDouble("discoveryDistance");
                if (value != null) {
                    Slider s = (Slider) this.message;
                    if (s != null) {
                        // Clamp to the slider's 1..500 km range
                        float clamped = Math.max(1.0F, Math.min(500.0F, value.floatValue()));
                        s.setValue(clamped);
                        TextView tv = (TextView) this.view;
                        if (tv != null) {
                            if (clamped >= 500.0f) {
                                tv.setText("500+ km (Whole World)");
                            } else {
                                tv.setText(String.format(Locale.getDefault(), "%,d km", Math.round(clamped)));
                            }
                        }
                    }
                }

                String interest = ds.getString("interestedIn");
                if (interest != null) {
                    // The interest is written into the caller's array at index 0, so the caller
                    // sees the loaded selection.
                    String[] selectedInterest = (String[]) this.imageView;
                    selectedInterest[0] = interest;

                    // Reset all chips, then highlight the selected one
                    TextView chipMen = (TextView) this.extra;
                    if (chipMen != null) {
                        chipMen.setBackgroundResource(R.drawable.bg_profile_chip);
                    }
                    TextView chipWomen = (TextView) this.secondaryView;
                    chipWomen.setBackgroundResource(R.drawable.bg_profile_chip);
                    TextView chipEveryone = (TextView) this.firestore;
                    chipEveryone.setBackgroundResource(R.drawable.bg_profile_chip);

                    // Matching ignores case: "women" highlights the Women chip, and any value
                    // other than Men or Women, such as "Both", highlights Everyone.
                    if (interest.equalsIgnoreCase("Men") && chipMen != null) {
                        chipMen.setBackgroundResource(R.drawable.bg_pill_active);
                    } else if (interest.equalsIgnoreCase("Women")) {
                        chipWomen.setBackgroundResource(R.drawable.bg_pill_active);
                    } else {
                        chipEveryone.setBackgroundResource(R.drawable.bg_pill_active);
                    }
                }

                ((DeferredTask) this.context).run();
            }
        } else {
            // Post preview: media, caption and author
            DocumentSnapshot ds = (DocumentSnapshot) result;
            if (ds != null && ds.exists()) {
                String fetchedMediaUrl = null;
                fetchedMediaUrl = ds.getString("mediaUrl");
                if (TextUtils.isEmpty(fetchedMediaUrl)) {
                    List<String> urls = (List<String>) ds.get("mediaUrls");
                    if (urls != null && !urls.isEmpty()) {
                        fetchedMediaUrl = urls.get(0);
                    }
                }

                boolean video = false;
                Boolean videoBoolean = ds.getBoolean("isVideo");
                // A true isVideo wins. Otherwise the URL decides: ".../clip.mp4" or any URL
                // containing "/video/" counts as video, even when isVideo is false.
                if (Boolean.TRUE.equals(videoBoolean)) {
                    video = true;
                } else if (fetchedMediaUrl != null && (fetchedMediaUrl.endsWith(".mp4") || fetchedMediaUrl.contains("/video/"))) {
                    // Detect videos by their URL
                    video = true;
                }

                Post post = (Post) this.primary;
                // The post is updated even when no URL was found, which leaves its media URL null.
                post.setMediaUrl(fetchedMediaUrl);
                post.setVideo(video);

                ImageView playIcon = (ImageView) this.message;
                if (playIcon != null) {
                    // Play icon only for videos
                    playIcon.setVisibility(video ? View.VISIBLE : View.GONE);
                }

                TextView textPost = (TextView) this.view;
                // The caption is replaced only while the view is empty or still shows the "Media
                // Post" placeholder, and only by a non-empty caption.
                if (TextUtils.isEmpty(textPost.getText()) || "Media Post".equals(textPost.getText())) {
                    String docCaption = ds.getString("caption");
                    if (!TextUtils.isEmpty(docCaption)) {
                        post.setCaption(docCaption);
                        textPost.setText(docCaption);
                    }
                }

                // Media is loaded into the view from the imageView slot, not into the play icon.
                if (!TextUtils.isEmpty(fetchedMediaUrl)) {
                    MessageAdapter.loadMedia((Context) this.context, (ImageView) this.imageView, fetchedMediaUrl, video);
                }

                // The author name falls back from userName to name, and the avatar falls back from
                // userAvatar to photoUrl.
                String resolvedName = ds.getString("userName");
                if (TextUtils.isEmpty(resolvedName)) {
                    resolvedName = ds.getString("name");
                }
                String senderAvatar = ds.getString("userAvatar");
                if (TextUtils.isEmpty(senderAvatar)) {
                    senderAvatar = ds.getString("photoUrl");
                }

                String[] textUpdate = (String[]) this.extra;
                TextView imageUrlUpdate = (TextView) this.secondaryView;

                // The name is overwritten only when the holder is empty or still holds the default
                // "Sangfy User"; the avatar fills index 1 only when it is empty.
                if (!TextUtils.isEmpty(resolvedName) && ("Sangfy User".equals(textUpdate[0]) || TextUtils.isEmpty(textUpdate[0]))) {
                    textUpdate[0] = resolvedName;
                    imageUrlUpdate.setText(resolvedName);
                }
                if (!TextUtils.isEmpty(senderAvatar) && TextUtils.isEmpty(textUpdate[1])) {
                    textUpdate[1] = senderAvatar;
                }

                String authorUid = ds.getString("userId");
                if (!TextUtils.isEmpty(authorUid)) {
                    // Refresh the author from their user document
                    FirestoreQueries.fetchDocument((FirebaseFirestore) this.firestore, "users", authorUid, 1)
                        .addOnSuccessListener(new SuccessDispatcher2(21, textUpdate, imageUrlUpdate));
                }
            }
        }
    }
}
