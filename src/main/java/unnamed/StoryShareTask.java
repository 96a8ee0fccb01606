/*
 * Routes the results of many Firestore reads and writes to one handler, chosen by an integer kind
 * fixed at construction. Each constructor stores up to six context objects in the generic fields
 * host, ref, target, uid, otherUid and extra. What each field means depends entirely on the kind,
 * so the constructor used and the kind passed must match the casts that onSuccess later applies.
 * onSuccess switches on kind: cases 0 to 7 run inline, cases 8 to 14 delegate to private helpers,
 * and every other value shows a story's viewers. Several handlers start further Firestore queries
 * whose listeners carry the flow on, for example share-target loading that reads users and then
 * conversations.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.WriteBatch;
import com.google.firebase.Timestamp;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.models.Comment;
import com.belrotro.sangfy.models.GroupJoinRequest;
import com.belrotro.sangfy.models.Message;
import com.belrotro.sangfy.models.PointTransaction;
import com.belrotro.sangfy.models.Post;
import com.belrotro.sangfy.models.ShareTarget;
import com.belrotro.sangfy.models.User;
import com.belrotro.sangfy.network.cloudinary.UploadStatusManager;
import com.belrotro.sangfy.security.InputSanitizer;
import com.belrotro.sangfy.ui.home.ViewStoryActivity;
import com.belrotro.sangfy.ui.messages.GroupInfoActivity;
import com.belrotro.sangfy.ui.profile.AccountCenterActivity;
import com.belrotro.sangfy.ui.profile.SettingsActivity;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Success listener shared by several Firestore calls; {@code kind} selects the handler.
 */
public final class StoryShareTask implements OnSuccessListener {
    /**
     * Selects the branch in onSuccess. Values 0 to 14 each have their own handling, and any other
     * value falls to the story-viewers branch.
     */
    public final int kind;
    /**
     * The six slots are untyped, and their meaning changes per kind: host is an activity or
     * fragment for kinds 0, 3 and 14, the BlockManager for kind 1, a Context for kind 12 and the
     * recipient list for kind 11.
     */
    public final Object host;
    /**
     * Depending on kind, ref holds a ProgressBar, a FirebaseFirestore, a HashMap payload, a
     * Message, a tag list, an adapter array, a DocumentReference, a Post, a switch or a
     * TaggedAdapter.
     */
    public final Object ref;
    public final Object target;
    /**
     * Usually a user id string, but kind 2 stores a Context here, kind 9 a switch and the default
     * branch a View whose context is checked.
     */
    public final Object uid;
    /**
     * Holds the list to fill for kinds 8 and 14, the Firestore instance for kind 11, the comments
     * adapter for kind 7, an ImageView for kind 2 and the total-views TextView in the default
     * branch.
     */
    public final Object otherUid;
    public final Object extra;

    /**
     * The overloads differ only in parameter order and declared types. Each assigns its arguments
     * to fields by name, so a caller must pass values in the order of the overload it picks and
     * use the kind whose casts expect that layout.
     */
    public StoryShareTask(Object host, Object ref, View target, Object uid, View otherUid, Object extra, int kind) {
        this.kind = kind;
        this.host = host;
        this.ref = ref;
        this.target = target;
        this.uid = uid;
        this.otherUid = otherUid;
        this.extra = extra;
    }

    /**
     * Fully untyped overload; nothing is checked until onSuccess casts the fields for the given
     * kind, so a wrong layout fails only when the result arrives.
     */
    public StoryShareTask(Object host, Object uid, Object ref, Object target, Object otherUid, Object extra, int kind) {
        this.kind = kind;
        this.host = host;
        this.uid = uid;
        this.ref = ref;
        this.target = target;
        this.otherUid = otherUid;
        this.extra = extra;
    }

    /**
     * Fixes kind 12 (share a post to the story). The Post goes into target and the String array
     * into extra; sharePostToStory reads the array's first element as the author, so the array
     * needs at least one element.
     */
    public StoryShareTask(String uid, Context context, FirebaseFirestore firebaseFirestore, String otherUid, Post post, String[] extra) {
        this.kind = 12;
        this.uid = uid;
        this.host = context;
        this.ref = firebaseFirestore;
        this.otherUid = otherUid;
        this.target = post;
        this.extra = extra;
    }

    /**
     * Fixes kind 11. The recipient list, the set of uids already seen, Firestore, the adapter and
     * the progress bar go into host, target, otherUid, extra and ref, which is the layout
     * loadConversationTargets casts back.
     */
    public StoryShareTask(ArrayList arrayList, String uid, HashSet hashSet, FirebaseFirestore firebaseFirestore, FeedAdapter feedAdapter, ProgressBar progressBar) {
        this.kind = 11;
        this.host = arrayList;
        this.uid = uid;
        this.target = hashSet;
        this.otherUid = firebaseFirestore;
        this.extra = feedAdapter;
        this.ref = progressBar;
    }

    /**
     * Used where the uid is known to be a String; the other five slots stay untyped and are read
     * according to the kind.
     */
    public StoryShareTask(Object host, String uid, Object ref, Object otherUid, Object target, Object extra, int kind) {
        this.kind = kind;
        this.host = host;
        this.uid = uid;
        this.ref = ref;
        this.otherUid = otherUid;
        this.target = target;
        this.extra = extra;
    }

    /**
     * Overload with both uid and otherUid typed as String, for handlers that need two user ids
     * next to untyped context values.
     */
    public StoryShareTask(Object host, Object ref, Object target, String uid, Object extra, String otherUid, int kind) {
        this.kind = kind;
        this.host = host;
        this.ref = ref;
        this.target = target;
        this.uid = uid;
        this.extra = extra;
        this.otherUid = otherUid;
    }

    /**
     * Same field layout as the previous overloads, with the two user ids passed before the other
     * values.
     */
    public StoryShareTask(Object host, String uid, String otherUid, Object ref, Object target, Object extra, int kind) {
        this.kind = kind;
        this.host = host;
        this.uid = uid;
        this.otherUid = otherUid;
        this.ref = ref;
        this.target = target;
        this.extra = extra;
    }

    /**
     * Layout for the share-target kinds 8 and 14. The list to fill goes into otherUid, the
     * progress bar into ref, the adapter into extra and the empty-state TextView into target,
     * which matches the casts in addShareTargets and addStoryViewerTargets.
     */
    public StoryShareTask(Object host, String uid, ArrayList arrayList, ProgressBar progressBar, MultiModeAdapter multiModeAdapter, TextView textView, int kind) {
        this.kind = kind;
        this.host = host;
        this.uid = uid;
        this.otherUid = arrayList;
        this.ref = progressBar;
        this.extra = multiModeAdapter;
        this.target = textView;
    }

    /**
     * Kind 8. Turns the user query result into share targets, then queries up to 40 conversations
     * the current user belongs to. The same list, adapter, progress bar and empty view go to the
     * next listeners with mode 0.
     */
    private final void addShareTargets(Object result) {
        QuerySnapshot querySnapshot = (QuerySnapshot) result;
        ArrayList arrayList = (ArrayList) this.otherUid;
        ProfileFragment profileFragment = (ProfileFragment) this.host;
        String currentUid = (String) this.uid;
        // A null snapshot skips straight to the conversation query, so that query runs whether or
        // not any users were added.
        if (querySnapshot != null) {
            Iterator it = querySnapshot.getDocuments().iterator();
            while (it.hasNext()) {
                DocumentSnapshot documentSnapshot = (DocumentSnapshot) it.next();
                // The current user's own document is excluded, so it never appears as a share
                // target.
                if (!documentSnapshot.getId().equals(currentUid)) {
                    // A document that fails to map to User is skipped silently, and the loop goes
                    // on with the next one.
                    try {
                        User user = documentSnapshot.toObject(User.class);
                        if (user != null) {
                            // The uid is set from the document key, so the ShareTarget built next
                            // carries the id under which the user is stored.
                            user.setUid(documentSnapshot.getId());
                            arrayList.add(ShareTarget.fromUser(user));
                        }
                    } catch (Exception unused) {
                    }
                }
            }
        }
        // The success and failure listeners both receive the same list and views, so users already
        // added stay in the list whichever way the conversation query ends. Mode 0 here differs
        // from the mode 2 used by the story viewer.
        profileFragment.firestore.collection("conversations").whereArrayContains("memberIds", currentUid).limit(40L).get().addOnSuccessListener(new ConversationTargetsSuccessListener(0, (MultiModeAdapter) this.extra, (ProgressBar) this.ref, (TextView) this.target, arrayList)).addOnFailureListener(new ConversationTargetsFailureListener(0, (MultiModeAdapter) this.extra, (ProgressBar) this.ref, (TextView) this.target, arrayList));
    }

    /**
     * Kind 9. Copies five boolean notification flags from the settings document onto their
     * switches, then runs the deferred task stored in extra.
     */
    private final void applyNotificationSettings(Object result) {
        DocumentSnapshot doc = (DocumentSnapshot) result;
        int i = SettingsActivity.NO_ACTION;
        // A null or missing document leaves all switches as they are and does not run the deferred
        // task.
        if (doc != null && doc.exists()) {
            Boolean master = doc.getBoolean("notif_master");
            Boolean messages = doc.getBoolean("notif_messages");
            Boolean likes = doc.getBoolean("notif_likes");
            Boolean followers = doc.getBoolean("notif_followers");
            Boolean sounds = doc.getBoolean("notif_sound");

            // Each switch is updated only when both the view and its field are present, so a
            // missing field keeps the switch's current state instead of forcing it off.
            if (((SwitchMaterial) this.host) != null && master != null) ((SwitchMaterial) this.host).setChecked(master);
            if (((SwitchMaterial) this.ref) != null && messages != null) ((SwitchMaterial) this.ref).setChecked(messages);
            if (((SwitchMaterial) this.target) != null && likes != null) ((SwitchMaterial) this.target).setChecked(likes);
            if (((SwitchMaterial) this.uid) != null && followers != null) ((SwitchMaterial) this.uid).setChecked(followers);
            if (((SwitchMaterial) this.otherUid) != null && sounds != null) ((SwitchMaterial) this.otherUid).setChecked(sounds);
            ((DeferredTask) this.extra).run();
        }
    }

    /**
     * Kind 10. Runs after a story entry is written and confirms it with a toast. When the shared
     * item belongs to someone else, it fetches that owner's user document and continues with the
     * strings kept in target and extra.
     */
    private final void onStoryShared(Object result) {
        Toast.makeText((Context) this.host, "Added to your story ✨", Toast.LENGTH_SHORT).show();
        String currentUid = (String) this.uid;
        // Without a current uid, nothing happens after the toast.
        if (TextUtils.isEmpty(currentUid)) {
            return;
        }
        String ownerUid = (String) this.otherUid;
        // Sharing one's own item stops here, and only a different owner leads to the lookup:
        // current "a" with owner "b" continues, "a" with "a" returns.
        if (currentUid.equals(ownerUid)) {
            return;
        }
        FirebaseFirestore firebaseFirestore = (FirebaseFirestore) this.ref;
        // The handler in mode 11 receives the owner uid, both strings from target and extra, the
        // Firestore instance and the current uid.
        FirestoreQueries.fetchDocument(firebaseFirestore, "users", ownerUid, 1).addOnSuccessListener(new TaskResultHandler(ownerUid, (String) this.target, (String) this.extra, firebaseFirestore, currentUid, 11));
    }

    /**
     * Kind 11. Builds the recipient list from the current user's conversations, then from the
     * people they follow. Group chats are added directly, while each one-to-one chat starts an
     * async user lookup. hashSet is the shared record of uids already queued, so later stages can
     * skip them.
     */
    private final void loadConversationTargets(Object result) {
        QuerySnapshot querySnapshot = (QuerySnapshot) result;
        ArrayList arrayList = (ArrayList) this.host;
        HashSet hashSet = (HashSet) this.target;
        FirebaseFirestore firebaseFirestore = (FirebaseFirestore) this.otherUid;
        FeedAdapter feedAdapter = (FeedAdapter) this.extra;
        String currentUid = (String) this.uid;
        ProgressBar progressBar = (ProgressBar) this.ref;
        if (querySnapshot != null) {
            Iterator it = querySnapshot.getDocuments().iterator();
            while (it.hasNext()) {
                DocumentSnapshot conversationDoc = (DocumentSnapshot) it.next();
                String conversationId = conversationDoc.getId();
                // Only an explicit true marks a group; a missing or false flag falls into the
                // one-to-one branch.
                if (conversationDoc.getBoolean("isGroup") != null && Boolean.TRUE.equals(conversationDoc.getBoolean("isGroup"))) {
                    String groupTitle = conversationDoc.getString("groupTitle");
                    String groupAvatar = conversationDoc.getString("groupAvatar");
                    // An untitled group gets the fallback label, while groupAvatar may stay null
                    // and is passed on as it is.
                    if (TextUtils.isEmpty(groupTitle)) groupTitle = "Group Chat";
                    // For a group, the conversation id fills both id slots, since there is no
                    // single other member.
                    RecipientItem recipientItem = new RecipientItem(conversationId, conversationId, null, groupTitle, "Group", groupAvatar, true, false);
                    arrayList.add(recipientItem);
                } else {
                    // Picks the first member id that differs from the current user, so memberIds
                    // [me, x] gives x. If the list is missing or holds only the current user,
                    // otherMemberUid stays null and the conversation is skipped.
                    List list = (List) conversationDoc.get("memberIds");
                    String otherMemberUid = null;
                    if (list != null) {
                        Iterator it2 = list.iterator();
                        while (it2.hasNext()) {
                            String memberUid = (String) it2.next();
                            if (!currentUid.equals(memberUid)) {
                                otherMemberUid = memberUid;
                                break;
                            }
                        }
                    }
                    // The set check queues a person with several direct conversations only once.
                    // The uid is added before the fetch, so later documents in this same loop
                    // already see it.
                    if (otherMemberUid != null && !hashSet.contains(otherMemberUid)) {
                        hashSet.add(otherMemberUid);
                        // The fetch completes later; the handler in mode 12 receives this
                        // conversation id, the member uid, the shared list, the adapter and the
                        // progress bar.
                        firebaseFirestore.collection("users").document(otherMemberUid).get().addOnSuccessListener(new TaskResultHandler(conversationId, otherMemberUid, arrayList, feedAdapter, progressBar, 12));
                    }
                }
            }
        }
        // Runs right after the loop without waiting for the user lookups above. It passes the same
        // hashSet so followed users can be checked against uids already taken, and it reads at
        // most 30 follows. The failure listener receives only the progress bar.
        PathBuilder.subcollection(firebaseFirestore, "users", currentUid, "following").limit(30L).get().addOnSuccessListener(new TaskResultHandler(hashSet, firebaseFirestore, arrayList, feedAdapter, progressBar, 10)).addOnFailureListener(new HideProgressOnFailure(progressBar, 0));
    }

    /**
     * Kind 12. Finds a usable media URL in the freshly read post document and passes it to the
     * story-share routine; a toast is shown instead when the post is missing or has no media.
     */
    private final void sharePostToStory(Object result) {
        Context context = (Context) this.host;
        DocumentSnapshot doc = (DocumentSnapshot) result;
        if (doc != null && doc.exists()) {
            String mediaUrl = doc.getString("mediaUrl");
            // Falls back to the first entry of mediaUrls for multi-media posts. An empty or
            // missing list leaves mediaUrl empty, which ends in the text-only toast.
            if (TextUtils.isEmpty(mediaUrl)) {
                List list = (List) doc.get("mediaUrls");
                if (list != null && !list.isEmpty()) {
                    mediaUrl = (String) list.get(0);
                }
            }
            // A post counts as video by its flag or by its URL, so "clip.mp4" or a path containing
            // "/video/" qualifies even without isVideo.
            boolean isVideo = Boolean.TRUE.equals(doc.getBoolean("isVideo")) || (mediaUrl != null && (mediaUrl.endsWith(".mp4") || mediaUrl.contains("/video/")));
            String postUserId = doc.getString("userId");
            // The owner falls back to the uid given at construction when the post document has no
            // userId.
            String ownerUid = TextUtils.isEmpty(postUserId) ? (String) this.uid : postUserId;

            if (!TextUtils.isEmpty(mediaUrl)) {
                String id = ((Post) this.target).getId();
                // Only the first element of the array is read; an empty array would throw here.
                String author = ((String[]) this.extra)[0];
                NameResolver.shareToStory(context, (FirebaseFirestore) this.ref, (String) this.otherUid, id, mediaUrl, isVideo, ownerUid, author);
            } else {
                Toast.makeText(context, "Cannot share text-only post to story", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "Post not found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Kind 13. Checks an entered PIN against the user's two_factor document. If 2FA is disabled,
     * the check passes at once; otherwise a matching unused backup code is tried first, and only
     * then the check for the stored method (TOTP or email OTP). Wrong codes and reused codes
     * record a failure with the rate limiter, and the success paths decided here clear the count.
     */
    private final void verifyTwoFactor(Object result) {
        FirebaseFirestore firebaseFirestore = (FirebaseFirestore) this.extra;
        DocumentSnapshot doc = (DocumentSnapshot) result;
        TotpManager totpManager = (TotpManager) this.host;
        TaggedAdapter adapter = (TaggedAdapter) this.ref;
        if (doc != null && doc.exists()) {
            Boolean enabled = doc.getBoolean("isEnabled");
            String method = doc.getString("method");
            String secret = doc.getString("totpSecret");
            List backupCodes = (List) doc.get("backupCodes");

            boolean is2FAEnabled = Boolean.TRUE.equals(enabled);
            Context context = (Context) this.target;
            String targetUid = (String) this.uid;

            // When 2FA is off, any entered PIN is accepted and leftover failure counts are reset.
            if (!is2FAEnabled) {
                OtpRateLimiter.getInstance().clearVerifyFailures(context, targetUid);
                adapter.onSuccess();
                return;
            }

            String enteredPin = (String) this.otherUid;

            // First attempt backup code
            if (backupCodes != null && !backupCodes.isEmpty()) {
                // The PIN is hashed once, together with the user id, and this one digest is
                // compared against every stored codeHash.
                String computedHash = TotpManager.computeDigest(context, targetUid, enteredPin);
                try {
                    boolean backupMatched = false;
                    ArrayList updatedBackupCodes = new ArrayList();
                    // The whole list is written back, so every map entry is copied into
                    // updatedBackupCodes, with the matched entry marked used; entries that are not
                    // maps are not copied.
                    for (int i = 0; i < backupCodes.size(); i++) {
                        Object entry = backupCodes.get(i);
                        if (entry instanceof Map) {
                            Map backupMap = (Map) entry;
                            // Copying into a new HashMap changes the flags on the copy and leaves
                            // the map read from the snapshot untouched.
                            HashMap normalized = new HashMap(backupMap);
                            String storedHash = (String) normalized.get("codeHash");
                            Boolean isUsed = (Boolean) normalized.get("isUsed");

                            // MessageDigest.isEqual takes the same time wherever the bytes first
                            // differ. The !backupMatched guard stops a second entry with the same
                            // hash from being consumed too.
                            if (!backupMatched && storedHash != null && MessageDigest.isEqual(storedHash.getBytes(StandardCharsets.UTF_8), computedHash.getBytes(StandardCharsets.UTF_8))) {
                                // Entering a code that was already used ends verification at once
                                // with a recorded failure, instead of falling through to the
                                // method check.
                                if (Boolean.TRUE.equals(isUsed)) {
                                    adapter.showError("This backup code has already been used. Please use another code.");
                                    OtpRateLimiter.getInstance().recordVerifyFailure(context, targetUid);
                                    return;
                                }
                                // Both a millisecond value and a Timestamp of the use are stored
                                // along with the flag.
                                normalized.put("isUsed", Boolean.TRUE);
                                normalized.put("usedAtMs", System.currentTimeMillis());
                                normalized.put("usedAt", new Timestamp(new Date()));
                                backupMatched = true;
                            }
                            updatedBackupCodes.add(normalized);
                        }
                    }

                    // The failure count is cleared right away, before the update completes; the
                    // adapter learns the outcome only through the listeners on the update.
                    if (backupMatched) {
                        firebaseFirestore.collection("users").document(targetUid).collection("private").document("two_factor").update("backupCodes", updatedBackupCodes).addOnSuccessListener(new ResultRouter(adapter, 8)).addOnFailureListener(new TaskErrorHandler(adapter, 1));
                        OtpRateLimiter.getInstance().clearVerifyFailures(context, targetUid);
                        return;
                    }
                } catch (Exception e) {
                    e.getMessage();
                    // Any exception while checking codes counts as a failed attempt and stops
                    // verification.
                    adapter.showError("Error validating backup recovery code. Please try again.");
                    OtpRateLimiter.getInstance().recordVerifyFailure(context, targetUid);
                    return;
                }
            }

            // Next, verify based on method
            if ("totp".equals(method)) {
                // Reached when there are no backup codes or none matched. verifyTotp returns -1
                // for a wrong code, otherwise the time step that matched.
                long verifiedTimeStep = totpManager.verifyTotp(secret, enteredPin);
                Long lastUsedTimeStep = doc.getLong("lastUsedTimeStep");
                if (verifiedTimeStep != -1L) {
                    // Replay guard: a step at or below the last one stored is rejected. With
                    // lastUsedTimeStep 1000, a code matching step 1000 again fails, while step
                    // 1001 is accepted and stored.
                    if (lastUsedTimeStep != null && verifiedTimeStep <= lastUsedTimeStep) {
                        OtpRateLimiter.getInstance().recordVerifyFailure(context, targetUid);
                        adapter.showError("This code has already been used. Please wait 30 seconds for the next code.");
                    } else {
                        // The new step is written without waiting, and success is reported
                        // immediately.
                        doc.getReference().update("lastUsedTimeStep", verifiedTimeStep);
                        OtpRateLimiter.getInstance().clearVerifyFailures(context, targetUid);
                        adapter.onSuccess();
                    }
                } else {
                    OtpRateLimiter.getInstance().recordVerifyFailure(context, targetUid);
                    adapter.showError("Invalid 6-digit Authenticator code. Please try again.");
                }
            } else if ("email_otp".equals(method)) {
                String email = doc.getString("email");
                if (TextUtils.isEmpty(email)) {
                    // A missing email address is reported without recording a failure.
                    adapter.showError("Email address not found for 2FA.");
                } else {
                    // Email codes are checked by EmailOtpService, and the holder receives the
                    // context, uid and adapter to report the result.
                    ResourceHolder holder = new ResourceHolder(context, targetUid, adapter);
                    EmailOtpService.verifyCode(email, targetUid, enteredPin, holder);
                }
            } else {
                // An unrecognized method is reported without touching the rate limiter.
                adapter.showError("Unknown 2FA verification method.");
            }

        } else {
            // A missing two_factor document is reported as not configured, also without touching
            // the rate limiter.
            adapter.showError("2FA is not configured for this account.");
        }
    }

    /**
     * Kind 14. Works like kind 8 but for the story viewer screen: it also skips users blocked in
     * either direction and passes mode 2 to the conversation listeners.
     */
    private final void addStoryViewerTargets(Object result) {
        QuerySnapshot querySnapshot = (QuerySnapshot) result;
        ArrayList arrayList = (ArrayList) this.otherUid;
        ViewStoryActivity activity = (ViewStoryActivity) this.host;
        String currentUid = (String) this.uid;
        if (querySnapshot != null) {
            int i = ViewStoryActivity.INITIAL_INDEX;
            Iterator it = querySnapshot.getDocuments().iterator();
            while (it.hasNext()) {
                DocumentSnapshot documentSnapshot = (DocumentSnapshot) it.next();
                // Skips the current user and any uid that BlockManager reports as blocked in
                // either direction.
                if (documentSnapshot.getId().equals(currentUid) || BlockManager.getInstance().isBlockedEither(documentSnapshot.getId())) {
                    continue;
                }
                // Unlike kind 8, toObject is not wrapped in a try here, so a mapping exception
                // leaves the listener and the conversation query below does not run.
                User shareUser = documentSnapshot.toObject(User.class);
                if (shareUser != null) {
                    shareUser.setUid(documentSnapshot.getId());
                    arrayList.add(ShareTarget.fromUser(shareUser));
                }
            }
        }
        // Both listeners receive the same list, adapter and views, so targets already added stay
        // whichever way the conversation query ends.
        activity.firestore.collection("conversations").whereArrayContains("memberIds", currentUid).limit(40L).get().addOnSuccessListener(new ConversationTargetsSuccessListener(2, (MultiModeAdapter) this.extra, (ProgressBar) this.ref, (TextView) this.target, arrayList)).addOnFailureListener(new ConversationTargetsFailureListener(2, (MultiModeAdapter) this.extra, (ProgressBar) this.ref, (TextView) this.target, arrayList));
    }

    /**
     * Each branch casts result to what its query returns: a QuerySnapshot for kinds 0, 7, 8, 11,
     * 14 and the default branch, a DocumentSnapshot for kinds 2, 5, 6, 9, 12 and 13, and a
     * DocumentReference for kind 3. Kinds 1, 4 and 10 ignore it.
     */
    @Override
    public final void onSuccess(Object result) {
        // Created once per call and shared by the branches that stamp server time; the value is a
        // sentinel that the server replaces with its own time on write.
        FieldValue serverTimestampValue = FieldValue.serverTimestamp();
        // The fields are copied into locals, which the inline branches cast to the types their
        // kind expects.
        Object target = this.target;
        Object extra = this.extra;
        Object otherUid = this.otherUid;
        Object ref = this.ref;
        Object uid = this.uid;
        Object host = this.host;
        switch (this.kind) {
            // Kind 0. Lists the account's other active devices in the container held in extra,
            // each row with its own logout button. target is the empty-state text, shown when no
            // device qualifies.
            case 0:
                QuerySnapshot snapshots = (QuerySnapshot) result;
                int initialState = AccountCenterActivity.INITIAL_STATE;
                AccountCenterActivity accountCenterActivity = (AccountCenterActivity) host;
                ProgressBar progressBar = (ProgressBar) ref;
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                TextView textView = (TextView) target;
                // An empty result shows the empty view and adds no rows.
                if (snapshots == null || snapshots.isEmpty()) {
                    if (textView != null) {
                        textView.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                }
                Locale locale = Locale.getDefault();
                // The pattern gives the abbreviated month, the day, 12-hour time and an AM/PM
                // marker in the device locale; one formatter serves every row.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd, hh:mm a", locale);
                // Counts rows actually added, so the empty view still appears when every device
                // was inactive or was the current one.
                int size = 0;
                for (DocumentSnapshot deviceDoc : snapshots.getDocuments()) {
                    String deviceId = deviceDoc.getId();
                    Boolean isActive = deviceDoc.getBoolean("isActive");
                    // Only an explicit isActive false hides a device; a missing flag counts as
                    // active.
                    if (isActive != null && !isActive.booleanValue()) {
                    } else {
                        String currentDeviceId = (String) uid;
                        // The device whose id is held in uid is left out of the list.
                        if (currentDeviceId == null || !currentDeviceId.equals(deviceId)) {
                            size++;
                            // Inflated with the container as parent for layout params but not
                            // attached; it is added at the end of this loop body.
                            View deviceRow = LayoutInflater.from(accountCenterActivity).inflate(R.layout.item_logged_in_device, (LinearLayout) extra, false);
                            TextView tNameTitle = (TextView) deviceRow.findViewById(R.id.txtItemDeviceName);
                            TextView tOsVer = (TextView) deviceRow.findViewById(R.id.txtItemDeviceOs);
                            TextView tLoc = (TextView) deviceRow.findViewById(R.id.txtItemDeviceLocation);
                            TextView tLast = (TextView) deviceRow.findViewById(R.id.txtItemDeviceLastActive);
                            TextView btnLogoutDev = (TextView) deviceRow.findViewById(R.id.btnItemLogoutDevice);
                            String devName = deviceDoc.getString("deviceName");
                            // The name falls back from deviceName to deviceModel to a generic
                            // label.
                            if (TextUtils.isEmpty(devName)) {
                                devName = deviceDoc.getString("deviceModel");
                            }
                            if (TextUtils.isEmpty(devName)) {
                                devName = "Android Device";
                            }
                            String osVersion = deviceDoc.getString("osVersion");
                            String appVersion = deviceDoc.getString("appVersion");
                            String deviceLoc = LocationHelper.extractLocation(deviceDoc);
                            Timestamp lastActiveAtTs = deviceDoc.getTimestamp("lastActiveAt");
                            String displayLastActive;
                            // Prefers the lastActiveAt timestamp, then the millisecond field, and
                            // shows "Recently active" when neither gives a positive time.
                            if (lastActiveAtTs != null) {
                                displayLastActive = simpleDateFormat.format(lastActiveAtTs.toDate());
                            } else {
                                Long lastActiveAtMillis = deviceDoc.getLong("lastActiveAtMs");
                                displayLastActive = (lastActiveAtMillis != null && lastActiveAtMillis.longValue() > 0) ? simpleDateFormat.format(new Date(lastActiveAtMillis.longValue())) : "Recently active";
                            }
                            if (tNameTitle != null) tNameTitle.setText(devName);
                            // osVersion O and appVersion V give "O • vV". Only appVersion gives
                            // "vV", and neither gives the fallback label.
                            StringBuilder osPlatformStr = new StringBuilder();
                            if (!TextUtils.isEmpty(osVersion)) osPlatformStr.append(osVersion);
                            if (!TextUtils.isEmpty(appVersion)) {
                                if (osPlatformStr.length() > 0) osPlatformStr.append(" • ");
                                osPlatformStr.append("v").append(appVersion);
                            }
                            if (osPlatformStr.length() == 0) osPlatformStr.append("Sangfy Mobile App");
                            if (tOsVer != null) tOsVer.setText(osPlatformStr.toString());
                            // An empty location shows the protected label instead.
                            if (tLoc != null) tLoc.setText(!TextUtils.isEmpty(deviceLoc) ? PathBuilder.concat("📍 ", deviceLoc) : "📍 Location Protected");
                            if (tLast != null) tLast.setText("Active: " + displayLastActive);
                            if (btnLogoutDev != null) {
                                // The listener receives the account uid from otherUid, this
                                // device's id, the container, this row and the empty view.
                                btnLogoutDev.setOnClickListener(new ChipClickListener(accountCenterActivity, btnLogoutDev, (String) otherUid, deviceId, (LinearLayout) extra, deviceRow, textView));
                            }
                            if (extra != null) ((LinearLayout) extra).addView(deviceRow);
                        }
                    }
                }
                // When every document was skipped, the empty view is shown even though the
                // snapshot was not empty.
                if (size == 0 && textView != null) {
                    textView.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            // Kind 1. Records a block: the blocker's blocked_users entry, a mirrored blocked_by
            // entry, a flag on the pair's conversation and a blocks document. It then removes
            // follows and follow requests in both directions. Each write is sent on its own
            // without waiting, so the listeners and the callback run before the writes complete.
            case 1:
                BlockManager blockManager = (BlockManager) host;
                FirebaseFirestore firebaseFirestore = (FirebaseFirestore) blockManager.firestore;
                String blockerUid = (String) uid;
                String blockedUid = (String) otherUid;
                // ref carries the blocked-user payload built by the caller; merge keeps fields
                // that already exist in the document.
                firebaseFirestore.collection("users").document(blockerUid).collection("blocked_users").document(blockedUid).set((HashMap) ref, SetOptions.merge());
                HashMap hashMap = new HashMap();
                hashMap.put("blockedByUid", blockerUid);
                hashMap.put("blockedByName", (String) target);
                hashMap.put("timestamp", serverTimestampValue);
                FirestoreQueries.docRef(firebaseFirestore, "users", blockedUid, "blocked_by", blockerUid).set(hashMap, SetOptions.merge());
                // The pair's conversation id is derived by combinedKey from both uids.
                String conversationId = BlockManager.combinedKey(blockerUid, blockedUid);
                HashMap hashMap2 = new HashMap();
                hashMap2.put("isBlocked", Boolean.TRUE);
                hashMap2.put("blockedBy", blockerUid);
                firebaseFirestore.collection("conversations").document(conversationId).set(hashMap2, SetOptions.merge());
                // blockId depends on direction: A blocking B gives "A_B", while B blocking A
                // writes a separate "B_A".
                String blockId = blockerUid + "_" + blockedUid;
                HashMap hashMap3 = ConfigUtils.mapOf("blockId", blockId, "blockerId", blockerUid);
                hashMap3.put("blockedId", blockedUid);
                hashMap3.put("reason", "other");
                hashMap3.put("isBidirectional", Boolean.TRUE);
                hashMap3.put("createdAt", serverTimestampValue);
                firebaseFirestore.collection("blocks").document(blockId).set(hashMap3, SetOptions.merge());
                // The follow cleanup needs both ids; the writes above run even when one of them is
                // empty.
                if (!TextUtils.isEmpty(blockerUid) && !TextUtils.isEmpty(blockedUid)) {
                    // Each direction's following document is read first. The listener gets the two
                    // uids in that direction's order, with mode 0 for blocker to blocked and mode
                    // 1 for the reverse.
                    FirestoreQueries.docRef(firebaseFirestore, "users", blockerUid, "following", blockedUid).get().addOnSuccessListener(new FollowListener(blockManager, blockerUid, blockedUid, 0));
                    FirestoreQueries.docRef(firebaseFirestore, "users", blockedUid, "following", blockerUid).get().addOnSuccessListener(new FollowListener(blockManager, blockedUid, blockerUid, 1));
                    // All four follow-request documents, pending and sent in both directions, are
                    // deleted; in Firestore, deleting a document that does not exist is not an
                    // error.
                    firebaseFirestore.collection("users").document(blockedUid).collection("follow_requests").document(blockerUid).delete();
                    firebaseFirestore.collection("users").document(blockerUid).collection("sent_follow_requests").document(blockedUid).delete();
                    firebaseFirestore.collection("users").document(blockerUid).collection("follow_requests").document(blockedUid).delete();
                    firebaseFirestore.collection("users").document(blockedUid).collection("sent_follow_requests").document(blockerUid).delete();
                }
                // Listeners are notified right after the writes are sent, without waiting for them
                // to complete.
                blockManager.notifyListeners();
                ((ResultCallback3) extra).onSuccess();
                return;
            // Kind 2. Fills a shared-story preview in a message: it reads the story document,
            // stores the media URL and type on the Message and loads the thumbnail. If the story
            // no longer exists, the view in extra is hidden.
            case 2:
                DocumentSnapshot doc = (DocumentSnapshot) result;
                if (doc != null && doc.exists()) {
                    String mediaUrl = doc.getString("mediaUrl");
                    String type = doc.getString("mediaType");
                    // mediaType is used first, then type. Either "video" in any letter case or a
                    // video-looking URL marks the story as video.
                    String mediaType = TextUtils.isEmpty(type) ? doc.getString("type") : type;
                    boolean isVideo = "video".equalsIgnoreCase(mediaType) || (mediaUrl != null && (mediaUrl.endsWith(".mp4") || mediaUrl.contains("/video/")));
                    // A story without a mediaUrl leaves the preview as it is, neither hidden nor
                    // loaded.
                    if (!TextUtils.isEmpty(mediaUrl)) {
                        Message message = (Message) ref;
                        // The URL and type are stored on the Message itself, so they stay with
                        // that list item.
                        message.setSharedStoryMediaUrl(mediaUrl);
                        message.setSharedStoryType(isVideo ? "video" : "image");
                        ImageView playIcon = (ImageView) target;
                        if (playIcon != null) {
                            playIcon.setVisibility(isVideo ? View.VISIBLE : View.GONE);
                        }
                        MessageAdapter.loadStoryPreview((Context) uid, (ImageView) otherUid, mediaUrl, isVideo);
                    }
                } else {
                    ((View) extra).setVisibility(View.GONE);
                }
                return;
            // Kind 3. Runs after a new post document is added: it writes the post's id into the
            // post, updates the author's posting stats and hashtag counters, notifies each
            // mentioned user and then ends the upload state. No write is awaited, and
            // finishUpload(true) is also called from the catch.
            case 3:
                String currentUserId = (String) uid;
                ArrayList mentionedUsernames = (ArrayList) target;
                String actorName = (String) otherUid;
                String actorAvatar = (String) extra;
                DocumentReference newPostRef = (DocumentReference) result;
                List presetItems = CreatePostFragment.TRENDING_TAGS;
                CreatePostFragment fragment = (CreatePostFragment) host;
                try {
                    String generatedPostId = newPostRef.getId();
                    // The generated id is copied into a postId field so the document carries its
                    // own id.
                    newPostRef.update("postId", generatedPostId);
                    String todayDateStr = DailyUsageTracker.getTodayDate();
                    HashMap usageUpdates = new HashMap();
                    usageUpdates.put("lastPostDate", todayDateStr);
                    usageUpdates.put("lastPostCreatedDate", todayDateStr);
                    usageUpdates.put("lastPostTimestamp", serverTimestampValue);
                    // Increments are applied on the server, so concurrent posts are all counted;
                    // merge creates these user fields if they are absent.
                    usageUpdates.put("postsCount", FieldValue.increment(1L));
                    fragment.firestore.collection("users").document(currentUserId).set(usageUpdates, SetOptions.merge());
                    List tags = (List) ref;
                    if (tags != null && !tags.isEmpty()) {
                        Iterator it2 = tags.iterator();
                        while (it2.hasNext()) {
                            String originalTag = (String) it2.next();
                            if (originalTag != null && !originalTag.trim().isEmpty()) {
                                // Trims, lowercases and strips all leading hashes before
                                // sanitizing, so "  ##Music " becomes "music", which is then used
                                // as the hashtag document id.
                                String cleanTag = originalTag.trim().toLowerCase().replaceAll("^#+", "");
                                String sanitizedTag = InputSanitizer.sanitizeSearchQuery(cleanTag);
                                // Tags that sanitize to an empty string are skipped.
                                if (!sanitizedTag.isEmpty()) {
                                    HashMap tagUpdates = new HashMap();
                                    tagUpdates.put("tag", sanitizedTag);
                                    tagUpdates.put("postsCount", FieldValue.increment(1L));
                                    tagUpdates.put("lastUsedAt", serverTimestampValue);
                                    tagUpdates.put("createdAt", serverTimestampValue);
                                    fragment.firestore.collection("hashtags").document(sanitizedTag).set(tagUpdates, SetOptions.merge());
                                }
                            }
                        }
                    }
                    // Entries are used as user ids: each one becomes the notification's userId and
                    // a document path, and self-mentions send nothing.
                    Iterator it3 = mentionedUsernames.iterator();
                    while (it3.hasNext()) {
                        String mentionedUid = (String) it3.next();
                        if (!mentionedUid.equals(currentUserId)) {
                            HashMap notificationPayload = new HashMap();
                            notificationPayload.put("userId", mentionedUid);
                            notificationPayload.put("actorId", currentUserId);
                            notificationPayload.put("actorName", actorName);
                            notificationPayload.put("actorAvatar", actorAvatar);
                            notificationPayload.put("type", "mention");
                            notificationPayload.put("title", "Mentioned you 👥");
                            notificationPayload.put("message", "mentioned you in a post");
                            notificationPayload.put("postId", generatedPostId);
                            notificationPayload.put("createdAt", serverTimestampValue);
                            notificationPayload.put("read", Boolean.FALSE);
                            // The same payload is added both to the top-level notifications
                            // collection and to the user's own subcollection, as two separate
                            // documents with their own ids.
                            fragment.firestore.collection("notifications").add(notificationPayload);
                            fragment.firestore.collection("users").document(mentionedUid).collection("notifications").add(notificationPayload);
                        }
                    }
                    // Marks the upload finished once all writes have been sent, without waiting
                    // for any of them.
                    UploadStatusManager.getInstance().finishUpload(true);
                    return;
                } catch (Exception e) {
                    UploadStatusManager.getInstance().finishUpload(true);
                    return;
                }
            // Kind 4. Approves a join request: the user is added to the group's members, a system
            // message is posted, the request is deleted, the pending list is updated and a toast
            // confirms.
            case 4:
                BooleanCallback booleanCallback = (BooleanCallback) host;
                HashMap joinReq = new HashMap();
                joinReq.put("userId", (String) uid);
                joinReq.put("role", "member");
                joinReq.put("joinedAt", serverTimestampValue);
                // mutedUntil and lastReadMessageId are stored as explicit nulls, so the new member
                // document has these fields from the start.
                joinReq.put("mutedUntil", null);
                joinReq.put("lastReadMessageId", null);
                GroupInfoActivity groupInfoAct = (GroupInfoActivity) booleanCallback.activity;
                // set without merge replaces any existing member document for this uid.
                groupInfoAct.firestore.collection("conversations").document(groupInfoAct.conversationId).collection("members").document(((String) uid)).set(joinReq);
                groupInfoAct.sendSystemMessage((String) otherUid);
                groupInfoAct.firestore.collection("conversations").document(groupInfoAct.conversationId).collection("joinRequests").document(((String) uid)).delete();
                // The adapter is reached through a one-element array; a null slot skips the list
                // update.
                MultiTypeAdapter[] adapterList = (MultiTypeAdapter[]) ref;
                if (adapterList[0] != null) {
                    adapterList[0].removeRequestByUid((String) uid);
                    ArrayList reqList = ((ArrayList) adapterList[0].items);
                    // Once the last request is removed, the empty-state view in target is shown.
                    if (reqList.size() == 0 && target != null) {
                        ((View) target).setVisibility(View.VISIBLE);
                    }
                }
                Toast.makeText(groupInfoAct, "Accepted " + ((GroupJoinRequest) extra).getName() + " into group! 🎉", Toast.LENGTH_SHORT).show();
                return;
            // Kind 5. The existence of the document just read is kept as following. The next read
            // checks whether otherUid appears in uid's followers, and both results, the payload in
            // ref and the strings in target and extra go to FollowerSuccessListener.
            case 5:
                DocumentSnapshot docSnapshot = (DocumentSnapshot) result;
                MessagesFragment msgFragment = (MessagesFragment) host;
                boolean following = docSnapshot != null && docSnapshot.exists();
                msgFragment.firestore.collection("users").document(((String) uid)).collection("followers").document(((String) otherUid)).get().addOnSuccessListener(new FollowerSuccessListener(msgFragment, following, (HashMap) ref, (String) uid, (String) otherUid, (String) target, (String) extra)).addOnFailureListener(new ConversationUpdateFailureListener(msgFragment, (String) extra, (HashMap) ref, 1));
                return;
            // Kind 6. Applies a referral once the new user's document has been read: 50 points go
            // to the new user and 100 to the referrer, both are logged as point transactions, and
            // the referrer gets a notification.
            case 6:
                DocumentSnapshot senderDoc = (DocumentSnapshot) result;
                FirebaseHelper helper = (FirebaseHelper) host;
                // Stops if the document is missing or already names a referrer, so an
                // already-referred user is not credited again here.
                if (!senderDoc.exists() || !TextUtils.isEmpty(senderDoc.getString("referredBy"))) return;
                String sName = senderDoc.getString("username");
                // A user without a username is named "New friend" in the messages.
                if (TextUtils.isEmpty(sName)) sName = "New friend";
                FirebaseFirestore db = helper.firestore;
                String referrerUid = (String) uid;
                DocumentReference fbUserRef = db.collection("users").document(referrerUid);
                // A WriteBatch commits all its queued writes atomically, and nothing is sent until
                // commit.
                WriteBatch batch = db.batch();
                HashMap sUpdates = FirestoreQueries.mapOf("referredBy", referrerUid);
                sUpdates.put("points", FieldValue.increment(50L));
                sUpdates.put("totalEarnedPoints", FieldValue.increment(50L));
                // Queue an update of the new user's document, which must exist
                DocumentReference senderRef = (DocumentReference) ref;
                // update fails on a missing document, and such a failure makes the whole batch
                // fail on commit.
                batch.update(senderRef, sUpdates);
                String newUserUid = (String) otherUid;
                // document() with no path only generates a random id locally. That id is then used
                // in the transaction reference and inside the record, so both match.
                String txId = db.collection("users").document(newUserUid).collection("point_transactions").document().getId();
                DocumentReference txRef = FirestoreQueries.docRef(db, "users", newUserUid, "point_transactions", txId);
                String referrerName = (String) target;
                // A null referrer name reads as "friend" in the message.
                String welcomeMessage = "Joined using referral code from @".concat(referrerName == null ? "friend" : referrerName);
                String refId = (String) extra;
                // The new user's transaction carries refId from extra as its reference.
                batch.set(txRef, new PointTransaction(txId, newUserUid, "Welcome Referral Bonus", welcomeMessage, 50L, "WELCOME_BONUS", refId).toMap());
                HashMap fbUpdates = new HashMap();
                fbUpdates.put("points", FieldValue.increment(100L));
                fbUpdates.put("totalEarnedPoints", FieldValue.increment(100L));
                fbUpdates.put("referralCount", FieldValue.increment(1L));
                // Queue an update of the referrer's document, which must exist
                batch.update(fbUserRef, fbUpdates);
                String txId2 = db.collection("users").document(referrerUid).collection("point_transactions").document().getId();
                DocumentReference txRef2 = FirestoreQueries.docRef(db, "users", referrerUid, "point_transactions", txId2);
                String rewardMessage = PathBuilder.concatAll("@", sName, " joined using your referral code!");
                // The referrer's transaction refers back to the new user's uid.
                batch.set(txRef2, new PointTransaction(txId2, referrerUid, "Referral Reward", rewardMessage, 100L, "REFERRAL_BONUS", newUserUid).toMap());
                // The notification id is generated locally in the same way as the transaction ids.
                DocumentReference notifRef = FirestoreQueries.docRef(db, "users", referrerUid, "notifications", db.collection("users").document(referrerUid).collection("notifications").document().getId());
                HashMap notifObj = ConfigUtils.mapOf("type", "SYSTEM", "actorId", newUserUid);
                notifObj.put("targetId", refId);
                notifObj.put("message", "🌟 @" + sName + " joined using your referral code! You received +100 points!");
                notifObj.put("isRead", Boolean.FALSE);
                notifObj.put("createdAt", serverTimestampValue);
                batch.set(notifRef, notifObj);
                // The outcome is seen only by the success and failure listeners; the branch
                // returns at once.
                batch.commit().addOnSuccessListener(new SuccessHandler(5)).addOnFailureListener(new RemoteConfigFailureListener(17));
                return;
            // Kind 7. Loads a post's comments. It rebuilds the list from the snapshot using
            // several fallback field names and skips blocked authors. It then places replies under
            // their parents, refreshes the adapter and counters, and prefetches author profiles.
            case 7:
                QuerySnapshot snapshots2 = (QuerySnapshot) result;
                ArrayList commentsList = (ArrayList) host;
                // Cleared first, so a repeated load replaces the list instead of appending to it.
                commentsList.clear();
                TextView textView2 = (TextView) target;
                View emptyView = (View) extra;
                if (snapshots2 != null && !snapshots2.isEmpty()) {
                    ArrayList docs = snapshots2.getDocuments();
                    HashSet authorUids = new HashSet();
                    Iterator it4 = docs.iterator();
                    while (it4.hasNext()) {
                        DocumentSnapshot snap = (DocumentSnapshot) it4.next();
                        String authId = snap.getString("userId");
                        // The author id is read from userId, then uid, then authorId.
                        if (TextUtils.isEmpty(authId)) authId = snap.getString("uid");
                        if (TextUtils.isEmpty(authId)) authId = snap.getString("authorId");
                        // Comments by authors blocked in either direction are dropped before
                        // anything else is read.
                        if (authId != null && BlockManager.getInstance().isBlockedEither(authId)) continue;
                        if (!TextUtils.isEmpty(authId)) authorUids.add(authId);
                        String cText = snap.getString("text");
                        if (TextUtils.isEmpty(cText)) cText = snap.getString("comment");
                        // The time comes from createdAt in any of four forms, then from timestamp
                        // the same way, then from createdAtMillis. It stays 0 when none gives a
                        // positive value. For example, createdAt "1700" gives 1700, while a string
                        // that does not parse leaves 0 and moves on to timestamp.
                        long cTimestampMs = 0;
                        if (snap.contains("createdAt") && snap.get("createdAt") != null) {
                            Object createdVal = snap.get("createdAt");
                            if (createdVal instanceof Timestamp) {
                                cTimestampMs = ((Timestamp) createdVal).toDate().getTime();
                            } else if (createdVal instanceof Number) {
                                cTimestampMs = ((Number) createdVal).longValue();
                            } else if (createdVal instanceof Date) {
                                cTimestampMs = ((Date) createdVal).getTime();
                            } else if (createdVal instanceof String) {
                                try {
                                    cTimestampMs = Long.parseLong((String) createdVal);
                                } catch (Exception ignored) {
                                }
                            }
                        }
                        // Read only when createdAt gave no positive value.
                        if (cTimestampMs <= 0 && snap.contains("timestamp") && snap.get("timestamp") != null) {
                            Object timeVal = snap.get("timestamp");
                            if (timeVal instanceof Timestamp) {
                                cTimestampMs = ((Timestamp) timeVal).toDate().getTime();
                            } else if (timeVal instanceof Number) {
                                cTimestampMs = ((Number) timeVal).longValue();
                            } else if (timeVal instanceof Date) {
                                cTimestampMs = ((Date) timeVal).getTime();
                            } else if (timeVal instanceof String) {
                                try {
                                    cTimestampMs = Long.parseLong((String) timeVal);
                                } catch (Exception ignored) {
                                }
                            }
                        }
                        // The last fallback; non-positive values are ignored.
                        if (cTimestampMs <= 0 && snap.contains("createdAtMillis")) {
                            Long cMillis = snap.getLong("createdAtMillis");
                            if (cMillis != null && cMillis > 0) cTimestampMs = cMillis;
                        }
                        // A missing or null likesCount counts as 0.
                        long likesCount = 0;
                        if (snap.contains("likesCount") && snap.getLong("likesCount") != null) {
                            Long lCountMs = snap.getLong("likesCount");
                            if (lCountMs != null) likesCount = lCountMs;
                        }
                        String parentCommentId = snap.getString("parentCommentId");
                        String replyToUsername = snap.getString("replyToUsername");
                        // A cached profile takes precedence over the name, handle and avatar
                        // copied onto the comment.
                        User cachedUser = authId != null ? UserRepository.getInstance().getCachedUser(authId) : null;
                        String rFirstName = cachedUser != null && !TextUtils.isEmpty(cachedUser.getDisplayName()) ? cachedUser.getDisplayName() : snap.getString("displayName");
                        if (TextUtils.isEmpty(rFirstName)) rFirstName = snap.getString("userName");
                        if (TextUtils.isEmpty(rFirstName)) rFirstName = snap.getString("name");
                        String finalAuthorName = TextUtils.isEmpty(rFirstName) ? "User" : rFirstName;
                        String rHandle = cachedUser != null && !TextUtils.isEmpty(cachedUser.getUsername()) ? cachedUser.getUsername() : snap.getString("username");
                        if (TextUtils.isEmpty(rHandle)) rHandle = snap.getString("userHandle");
                        if (TextUtils.isEmpty(rHandle)) rHandle = "@user";
                        // Handles are made to start with @, so "bob" becomes "@bob".
                        if (!rHandle.startsWith("@")) rHandle = "@" + rHandle;
                        String commentAvatar = cachedUser != null && !TextUtils.isEmpty(cachedUser.getAvatarUrl()) ? cachedUser.getAvatarUrl() : snap.getString("avatarUrl");
                        if (TextUtils.isEmpty(commentAvatar)) commentAvatar = snap.getString("userAvatar");
                        if (TextUtils.isEmpty(commentAvatar)) commentAvatar = snap.getString("photoUrl");
                        // With a cached user, its verified flag decides even when it is false; the
                        // snapshot is used only when nothing is cached.
                        boolean isVerified = false;
                        if (cachedUser != null) {
                            isVerified = cachedUser.isVerified();
                        } else if (snap.getBoolean("isVerified") != null) {
                            isVerified = Boolean.TRUE.equals(snap.getBoolean("isVerified"));
                        }
                        // Marks comments written by the uid given at construction.
                        boolean isMine = authId != null && authId.equals((String) uid);
                        String dbDocId = snap.getId();
                        String postParent = ((Post) ref).getId();
                        commentsList.add(new Comment(dbDocId, postParent, authId, rHandle, finalAuthorName, commentAvatar, cText, cTimestampMs, likesCount, parentCommentId, replyToUsername, isMine, isVerified));
                    }
                    // Order top-level comments, each followed by its replies
                    ArrayList flatList = new ArrayList();
                    // Each root comment is followed by its direct replies in list order, so [r1
                    // (parent c1), c1, c2] becomes [c1, r1, c2]. Replies whose parent is not a
                    // root in this list are not placed. The nested scan compares every pair.
                    Iterator it5 = commentsList.iterator();
                    while (it5.hasNext()) {
                        Comment root = (Comment) it5.next();
                        if (!root.isReply()) {
                            flatList.add(root);
                            Iterator it6 = commentsList.iterator();
                            while (it6.hasNext()) {
                                Comment reply = (Comment) it6.next();
                                if (reply.isReply() && root.getId() != null && root.getId().equals(reply.getParentCommentId())) {
                                    flatList.add(reply);
                                }
                            }
                        }
                    }
                    // With no roots at all, flatList is empty and the ungrouped list is kept, so a
                    // result made only of replies still shows.
                    ArrayList grouped = flatList.isEmpty() ? new ArrayList(commentsList) : flatList;
                    commentsList.clear();
                    commentsList.addAll(grouped);
                    FeedAdapter adapter2 = (FeedAdapter) otherUid;
                    adapter2.notifyDataSetChanged();
                    if (textView2 != null) {
                        // The count covers every comment kept in the list, replies included.
                        textView2.setText(String.valueOf(commentsList.size()));
                    }
                    if (emptyView != null) {
                        // The empty view can still show here when every comment was filtered out.
                        emptyView.setVisibility(commentsList.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                    if (!authorUids.isEmpty()) {
                        // After the prefetch, the runnable in mode 23 receives the same list and
                        // adapter.
                        UserRepository.getInstance().prefetchUsers(authorUids, new DispatchRunnable(23, commentsList, adapter2));
                    }
                } else {
                    // No comments: the empty view is shown and the counter reads 0.
                    if (emptyView != null) emptyView.setVisibility(View.VISIBLE);
                    if (textView2 != null) textView2.setText("0");
                }
                return;
            // Kinds 8 to 14 delegate to the private helpers above, which read the fields
            // themselves rather than these locals.
            case 8:
                addShareTargets(result);
                return;
            case 9:
                applyNotificationSettings(result);
                return;
            case 10:
                onStoryShared(result);
                return;
            case 11:
                loadConversationTargets(result);
                return;
            case 12:
                sharePostToStory(result);
                return;
            case 13:
                verifyTwoFactor(result);
                return;
            case 14:
                addStoryViewerTargets(result);
                return;
            // Story viewers. Shows the view count, adds a placeholder item for each viewer at
            // once, and fetches each viewer's profile in the background.
            default:
                QuerySnapshot snapshot = (QuerySnapshot) result;
                int initialIndex = ViewStoryActivity.INITIAL_INDEX;
                ViewStoryActivity viewStoryActivity = (ViewStoryActivity) host;
                // Stops when the activity is finishing or the view held in uid has no context, so
                // no views are touched after teardown.
                if (viewStoryActivity.isFinishing() || ((View) uid).getContext() == null) {
                    return;
                }
                ProgressBar pBarViewers = (ProgressBar) ref;
                if (pBarViewers != null) {
                    pBarViewers.setVisibility(View.GONE);
                }
                TextView totalViewers = (TextView) otherUid;
                if (snapshot == null || snapshot.isEmpty()) {
                    TextView noViewersView = (TextView) target;
                    if (noViewersView != null) {
                        noViewersView.setVisibility(View.VISIBLE);
                    }
                    if (totalViewers != null) {
                        // An empty result shows the no-viewers view and "0 views".
                        totalViewers.setText("0 views");
                        return;
                    }
                    return;
                }
                // One document per view record: 1 gives "1 view", 2 gives "2 views".
                int totalViews = snapshot.size();
                if (totalViewers != null) {
                    totalViewers.setText(totalViews + (totalViews == 1 ? " view" : " views"));
                }
                ArrayList viewersList = new ArrayList();
                ArrayList docs2 = snapshot.getDocuments();
                Iterator it7 = docs2.iterator();
                while (it7.hasNext()) {
                    DocumentSnapshot viewDoc = (DocumentSnapshot) it7.next();
                    String vIdUid = viewDoc.getString("viewerId");
                    // The document id stands in for viewerId when that field is missing.
                    if (TextUtils.isEmpty(vIdUid)) {
                        vIdUid = viewDoc.getId();
                    }
                    Timestamp viewedAtTs = viewDoc.getTimestamp("viewedAt");
                    // Placeholder values shown until the profile fetch returns.
                    ViewerItem item = new ViewerItem();
                    item.userId = vIdUid;
                    item.name = "User";
                    item.username = "";
                    item.avatarUrl = "";
                    item.verified = false;
                    item.viewedAt = viewedAtTs;
                    viewersList.add(item);
                    // Each fetch receives this same item object together with the adapter, so the
                    // item already in the list is the one it can fill.
                    FirestoreQueries.fetchDocument(viewStoryActivity.firestore, "users", vIdUid, 1).addOnSuccessListener(new TaskSuccessListener(viewStoryActivity, item, (FeedAdapter) extra, 26));
                }
                // The adapter's backing list is replaced in place, so the placeholder items become
                // visible with the refresh below.
                ArrayList adapterList2 = (ArrayList) ((FeedAdapter) extra).items;
                adapterList2.clear();
                adapterList2.addAll(viewersList);
                ((FeedAdapter) extra).notifyDataSetChanged();
                return;
        }
    }
}
