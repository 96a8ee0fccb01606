/*
 * Handles the results of successful Firestore tasks. onSuccess runs one of fifteen branches,
 * chosen by caseIndex, and casts the five stored Object fields to whatever that branch needs. The
 * constructors differ only in which argument lands in which field, so a caller must pass values in
 * the order its case expects, or the casts throw ClassCastException. The branches fill message
 * previews from author and media lookups, write group members, follows, likes, referral codes,
 * reshare notifications and forced logouts, and collect recipients or share targets into adapters.
 * Several branches start further reads or writes with new listeners; case 7, for one, chains a new
 * instance running case 6.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.models.Conversation;
import com.belrotro.sangfy.models.Message;
import com.belrotro.sangfy.models.Post;
import com.belrotro.sangfy.models.ShareTarget;
import com.belrotro.sangfy.models.User;
import com.belrotro.sangfy.ui.messages.GroupInfoActivity;
import com.belrotro.sangfy.ui.notifications.NotificationsActivity;
import com.belrotro.sangfy.ui.profile.UserProfileActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.WriteBatch;
import com.google.firebase.firestore.SetOptions;
import androidx.appcompat.app.AlertDialog;

/**
 * Success listener whose behaviour depends on the case index it was created with.
 */
public final class TaskResultHandler implements OnSuccessListener {

    /**
     * Selects the branch in onSuccess. Values 0 to 13 have their own cases, and any other value
     * runs the default branch.
     */
    public final int caseIndex;
    /**
     * The five fields below are untyped slots whose meaning depends on caseIndex. For example,
     * target is a Message in cases 0 and 1 but the GroupInfoActivity in case 2.
     */
    public final Object target;
    public final Object secondary;
    public final Object view;
    public final Object context;
    public final Object extra;

    /**
     * Mind the argument order: view is the third parameter, extra the fourth and context the
     * fifth, so each case's slots follow this order, not the order the fields are declared in.
     */
    public TaskResultHandler(Object target, Object secondary, Object view, Object extra, Object context, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
        this.secondary = secondary;
        this.view = view;
        this.context = context;
        this.extra = extra;
    }

    /**
     * Fixes caseIndex 0. Case 0 treats secondary as the verified badge, extra as the name TextView
     * and view as the avatar ImageView.
     */
    public TaskResultHandler(Message message, ImageView previewImage, TextView previewLabel, ImageView playOverlay, Context context) {
        this.caseIndex = 0;
        this.target = message;
        this.secondary = previewImage;
        this.extra = previewLabel;
        this.view = playOverlay;
        this.context = context;
    }

    /**
     * Fixes caseIndex 1. Case 1 reads target as the replying Message, extra as the overlay whose
     * visibility it toggles, secondary as the thumbnail, and context for loading the image.
     */
    public TaskResultHandler(MessageAdapter memberCache, Message message, View replyBanner, Context context, ImageView previewImage) {
        this.caseIndex = 1;
        this.view = memberCache;
        this.target = message;
        this.extra = replyBanner;
        this.context = context;
        this.secondary = previewImage;
    }

    /**
     * The trailing boolean is not stored. This overload maps its fourth argument to context and
     * its fifth to extra, the reverse of the six-argument constructor.
     */
    public TaskResultHandler(Object activity, Object bottomSheet, Object newlyAdded, Object alreadyMembers, Object invitedPending, int caseId, boolean dummy) {
        this.caseIndex = caseId;
        this.target = activity;
        this.secondary = bottomSheet;
        this.view = newlyAdded;
        this.context = alreadyMembers;
        this.extra = invitedPending;
    }

    @Override
    public void onSuccess(Object result) {
        // Each branch casts result to the type its task produced (a DocumentSnapshot, a
        // QuerySnapshot or, in case 13, Void). Every branch ends in return, so none falls through.
        switch (caseIndex) {
            case 0: {
                DocumentSnapshot authorDoc = (DocumentSnapshot) result;
                // A missing author document leaves both the message and the views untouched.
                if (authorDoc.exists()) {
                    String authorName = authorDoc.getString("displayName");
                    // The name falls back from displayName to name, and the avatar from photoUrl
                    // to avatarUrl, whenever the first field is null or empty.
                    if (TextUtils.isEmpty(authorName)) authorName = authorDoc.getString("name");
                    String authorAvatar = authorDoc.getString("photoUrl");
                    if (TextUtils.isEmpty(authorAvatar)) authorAvatar = authorDoc.getString("avatarUrl");
                    // Either boolean field set to true marks the author verified; null or false in
                    // both means unverified. The result is stored on the message even when the
                    // badge view is null.
                    boolean isVerified = Boolean.TRUE.equals(authorDoc.getBoolean("isVerified"))
                            || Boolean.TRUE.equals(authorDoc.getBoolean("verified"));
                    Message m = (Message) target;
                    m.setSharedPostAuthorVerified(isVerified);
                    ImageView verifiedBadgeSP = (ImageView) secondary;
                    // Show/hide verified badge ✅
                    if (verifiedBadgeSP != null) {
                        verifiedBadgeSP.setVisibility(isVerified ? View.VISIBLE : View.GONE);
                    }
                    if (!TextUtils.isEmpty(authorName)) {
                        m.setSharedPostAuthorName(authorName);
                        // Cache the fetched name on the message object
                        TextView tvHandle = (TextView) extra;
                        if (tvHandle != null) {
                            tvHandle.setText(authorName);
                        }
                    }
                    // The avatar URL is stored and loaded only when it is non-empty and an avatar
                    // view exists, so a null view also skips caching the URL.
                    if (!TextUtils.isEmpty(authorAvatar) && view != null) {
                        ImageView imgAvatar = (ImageView) view;
                        m.setSharedPostAuthorAvatar(authorAvatar);
                        // Cache avatar on message
                        Glide.with((Context) context).load(authorAvatar)
                                .placeholder(R.drawable.avatar_male).into(imgAvatar);
                    }
                }
                return;
            }
            case 1: {
                QuerySnapshot querySnap = (QuerySnapshot) result;
                // Only the first document of the query is used, and a null or empty result does
                // nothing.
                if (querySnap != null && !querySnap.isEmpty()) {
                    DocumentSnapshot doc = querySnap.getDocuments().get(0);
                    String mediaUrl = doc.getString("mediaUrl");
                    String messageType = doc.getString("type");
                    // The lookup tries the message's own media, then a shared post, then a shared
                    // story. The type comes from the same source as the URL: an empty mediaUrl
                    // with sharedPostMediaUrl set yields sharedPostType.
                    if (TextUtils.isEmpty(mediaUrl)) {
                        mediaUrl = doc.getString("sharedPostMediaUrl");
                        messageType = doc.getString("sharedPostType");
                    }
                    if (TextUtils.isEmpty(mediaUrl)) {
                        mediaUrl = doc.getString("sharedStoryMediaUrl");
                        messageType = doc.getString("sharedStoryType");
                    }
                    // With no URL from any of the three sources, the message keeps its earlier
                    // reply fields and no view changes.
                    if (TextUtils.isEmpty(mediaUrl)) return;

                    Message replyMessage = (Message) target;
                    // Cache the replied-to media on the message
                    replyMessage.setReplyToMediaUrl(mediaUrl);
                    replyMessage.setReplyToMediaType(messageType);

                    // A null or non-video type still counts as video when the URL ends in .mp4 or
                    // contains /video/. The URL is non-empty here.
                    boolean isVideo = "video".equalsIgnoreCase(messageType)
                            || mediaUrl.endsWith(".mp4")
                            || mediaUrl.contains("/video/");

                    // Show play overlay for video
                    View playOverlay = (View) extra;
                    if (playOverlay != null)
                        playOverlay.setVisibility(isVideo ? View.VISIBLE : View.GONE);

                    // Load the media preview into the thumbnail
                    MessageAdapter.loadMediaPreview((Context) context, (ImageView) secondary, mediaUrl, isVideo);
                }
                return;
            }
            case 2: {
                int unused = GroupInfoActivity.REQUEST_CODE;
                // In this case, target is the activity and secondary the users to add. View is the
                // id passed to sendSystemMessage, extra the users who were only invited, and
                // context the bottom sheet dismissed at the end.
                GroupInfoActivity outerAct = (GroupInfoActivity) target;
                List<User> toAdd = (List<User>) secondary;
                String inviteMsgId = (String) view;
                List<User> pendingInviteList = (List<User>) extra;

                // Each set call starts without a listener, so the summary below counts the entries
                // of toAdd rather than confirmed writes.
                for (User u : toAdd) {
                    HashMap<String, Object> memberData = new HashMap<>();
                    // The member document id is the user's uid, so adding the same user again
                    // overwrites one document instead of creating a second.
                    memberData.put("userId", u.getUid());
                    memberData.put("role", "member");
                    memberData.put("joinedAt", FieldValue.serverTimestamp());
                    memberData.put("mutedUntil", null);
                    memberData.put("lastReadMessageId", null);
                    outerAct.firestore.collection("conversations")
                            .document(outerAct.conversationId).collection("members").document(u.getUid()).set(memberData);
                }

                outerAct.sendSystemMessage(inviteMsgId);

                // Show summary based on what happened
                if (!pendingInviteList.isEmpty()) {
                    // For example, 3 added and 2 pending show "3 added, 2 invited in chat due to
                    // privacy settings 📩" as a long toast. With none pending, a short toast shows
                    // only the added count.
                    Toast.makeText(outerAct,
                            toAdd.size() + " added, " + pendingInviteList.size() + " invited in chat due to privacy settings 📩",
                            Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(outerAct,
                            toAdd.size() + " member(s) added! 👥",
                            Toast.LENGTH_SHORT).show();
                }
                ((BottomSheetDialog) context).dismiss();
                return;
            }
            case 3: {
                // This case is one of several lookups that share the two lists and the counter.
                // Each add is synchronized on its list, so callbacks finishing in any order append
                // safely.
                ArrayList<User> results = (ArrayList<User>) target;
                User targetUser = (User) secondary;
                ArrayList<User> noPrivacy = (ArrayList<User>) view;
                // remaining must start at the number of lookups. With 3 lookups it goes 2, 1, 0,
                // and only the call that reaches 0 invokes onMembersResolved, exactly once.
                AtomicInteger remaining = (AtomicInteger) extra;
                MultiTask mc2 = (MultiTask) context;
                DocumentSnapshot privacyDoc = (DocumentSnapshot) result;

                // A null snapshot is handled like a missing document and goes to noPrivacy.
                if (privacyDoc != null && privacyDoc.exists()) {
                    // The user has a privacy document
                    synchronized (results) {
                        results.add(targetUser);
                    }
                } else {
                    // No privacy document
                    synchronized (noPrivacy) {
                        noPrivacy.add(targetUser);
                    }
                }
                // Report once every lookup has finished
                if (remaining.decrementAndGet() == 0) mc2.onMembersResolved(results, noPrivacy);
                return;
            }
            case 4: {
                // In this case, secondary holds the name already shown for the conversation. View
                // and extra are two ids whose equality picks the "You: " prefix, and context is
                // the id of the conversation to update.
                MessagesFragment messagesFragment = (MessagesFragment) this.target;
                QuerySnapshot querySnap = (QuerySnapshot) result;
                // Only the first document of a non-empty result is read; otherwise the list stays
                // unchanged.
                if (querySnap != null && !querySnap.isEmpty()) {
                    DocumentSnapshot lastMsg = querySnap.getDocuments().get(0);
                    String msgType = lastMsg.getString("messageType");
                    String prevText = lastMsg.getString("previewText");
                    String msgText = lastMsg.getString("text");
                    String msgSenderName = lastMsg.getString("senderName");
                    // Build preview for different message types
                    String msgPreviewText = null;
                    // A non-empty previewText always wins. Otherwise the four media types map to
                    // fixed labels, and plain text is used only when isEncrypted is not true. An
                    // encrypted text message with no previewText therefore leaves the list as it
                    // was.
                    if (prevText != null && !prevText.isEmpty()) msgPreviewText = prevText;
                    else if ("image".equalsIgnoreCase(msgType))
                        msgPreviewText = "📷 Photo";
                    else if ("video".equalsIgnoreCase(msgType))
                        msgPreviewText = "🎥 Video";
                    else if ("voice".equalsIgnoreCase(msgType))
                        msgPreviewText = "🎤 Voice note";
                    else if ("profile_share".equalsIgnoreCase(msgType))
                        msgPreviewText = "👤 Shared Profile";
                    else if (msgText != null && !msgText.isEmpty()) {
                        // Never show encrypted text as the preview
                        if (!Boolean.TRUE.equals(lastMsg.getBoolean("isEncrypted"))) {
                            msgPreviewText = msgText;
                        }
                    }

                    if (msgPreviewText != null && !msgPreviewText.isEmpty()) {
                        // Prefer the name already known unless it is a placeholder and the message has a real sender name
                        String finalSender = msgSenderName;
                        String currentName = (String) secondary;
                        // Null, blank and the two placeholder names all count as placeholders,
                        // compared without regard to case.
                        boolean currentIsPlaceholder = currentName == null || currentName.trim().isEmpty()
                                || "Sangfy User".equalsIgnoreCase(currentName)
                                || "Member".equalsIgnoreCase(currentName);
                        boolean senderIsPlaceholder = msgSenderName == null || msgSenderName.trim().isEmpty()
                                || "Sangfy User".equalsIgnoreCase(msgSenderName)
                                || "Member".equalsIgnoreCase(msgSenderName);
                        // Worked cases: a current name "A" stays "A", and a current "Member" with
                        // sender "B" becomes "B". A current "Member" with a null sender stays
                        // "Member", which the next check then leaves out of the preview.
                        if (!currentIsPlaceholder || senderIsPlaceholder) {
                            finalSender = currentName;
                        }
                        // Format preview text
                        String previewText;
                        String launchActivityId = (String) this.view;
                        String listenForRequest = (String) this.extra;
                        // Equal view and extra give a result such as "You: 📷 Photo". Otherwise a
                        // real sender gives "B: hello", and a placeholder or blank sender leaves
                        // only the preview text.
                        if (launchActivityId.equals(listenForRequest)) {
                            previewText = "You: ".concat(msgPreviewText);
                        } else if (finalSender != null && !finalSender.trim().isEmpty()
                                && !"Sangfy User".equalsIgnoreCase(finalSender) && !"Member".equalsIgnoreCase(finalSender)) {
                            previewText = FirestoreQueries.join(finalSender, ": ", msgPreviewText);
                        } else {
                            previewText = msgPreviewText;
                        }

                        // Update the conversation in the list
                        if (messagesFragment.conversationItems != null) {
                            // Stops at the first conversation whose id equals context and notifies
                            // only that row; with no match, nothing changes.
                            for (int idx = 0; idx < messagesFragment.conversationItems.size(); idx++) {
                                String convId = ((Conversation) messagesFragment.conversationItems.get(idx)).getId();
                                String currentConvId = (String) this.context;
                                if (currentConvId.equals(convId)) {
                                    ((Conversation) messagesFragment.conversationItems.get(idx)).setLastMessage(previewText);
                                    if (messagesFragment.conversationAdapter != null) {
                                        messagesFragment.conversationAdapter.notifyItemChanged(idx);
                                    }
                                    break;
                                }
                            }
                        }
                    }
                } // end querySnap null-check
                return;
            }
            case 5: {
                DocumentSnapshot followerCheck = (DocumentSnapshot) result;
                // In this case, secondary and view are the two user ids, extra is the data for the
                // followers document and context the data for the following document.
                NotificationsActivity notifActivity = (NotificationsActivity) this.target;
                // A null snapshot skips the existence check and still writes both documents; only
                // an existing document returns early.
                if (followerCheck != null) {
                    int unused = NotificationsActivity.REQUEST_CODE;
                    // Already following? Don't duplicate
                    if (followerCheck.exists()) return;
                }
                // Write to followers subcollection
                notifActivity.firestore.collection("users").document((String) this.secondary).collection("followers").document((String) this.view).set((HashMap) this.extra);
                // Write to following subcollection
                StringFormatter.document(notifActivity.firestore, "users", (String) this.view, "following", (String) this.secondary).set((HashMap) this.context);
                return;
            }
            case 6: {
                // This case runs once the user document holds its new referralCode. It hands the
                // code to the listener first and only then writes the index, so the listener is
                // told no matter how that write ends.
                StringResultCallback listener = (StringResultCallback) this.secondary;
                String referralCode = (String) this.view;
                if (listener != null) listener.onSuccess(referralCode);

                String uid = (String) this.extra;
                String username = (String) this.context;
                // Store referral_codes/{CODE} → uid mapping for reverse lookup
                HashMap codeIndex = FirestoreQueries.mapOf("code", referralCode);
                codeIndex.put("uid", uid);
                // A null username is stored as an empty string. The merge keeps any other fields
                // already in the index document.
                codeIndex.put("username", username != null ? username : "");
                codeIndex.put("createdAt", FieldValue.serverTimestamp());
                ((FirebaseHelper) this.target).firestore.collection("referral_codes").document(referralCode)
                        .set(codeIndex, SetOptions.merge());
                return;
            }
            case 7: {
                DocumentSnapshot timeSnap = (DocumentSnapshot) result;
                DocumentReference userRef = (DocumentReference) this.context;
                SetOptions setDefaults = SetOptions.merge();
                // In this case, target is the helper and secondary the user id. View is the
                // listener, extra a display name, and context the user's document reference;
                // result is that user's document.
                FirebaseHelper fbHelper = (FirebaseHelper) this.target;
                String currentUserId = (String) this.secondary;
                StringResultCallback refListener = (StringResultCallback) this.view;
                String passedDisplay = (String) this.extra;
                // There are three outcomes. An existing code is re-indexed and returned at once. A
                // document without a code gets a fresh code saved and then indexed through case 6.
                // A missing document gets a fresh code saved, with no index write from here.
                if (timeSnap != null && timeSnap.exists()) {
                    // Reuse the stored code if there is one
                    String existingRefCode = timeSnap.getString("referralCode");
                    if (!TextUtils.isEmpty(existingRefCode)) {
                        // The merge overwrites createdAt, so re-indexing an existing code
                        // refreshes that field every time this runs.
                        HashMap refCodeData = ConfigUtils.mapOf("code", existingRefCode, "uid", currentUserId);
                        refCodeData.put("username", timeSnap.getString("username") != null ? timeSnap.getString("username") : "");
                        refCodeData.put("createdAt", FieldValue.serverTimestamp());
                        fbHelper.firestore.collection("referral_codes").document(existingRefCode)
                                .set(refCodeData, setDefaults);
                        if (refListener != null) refListener.onSuccess(existingRefCode);
                    } else {
                        // No stored code — generate one and persist it
                        String usernameSource = !TextUtils.isEmpty(passedDisplay) ? passedDisplay : timeSnap.getString("username");
                        String freshCode = FirebaseHelper.makeReferralCode(usernameSource, currentUserId);
                        HashMap<String, Object> userUpdate = new HashMap<>();
                        userUpdate.put("referralCode", freshCode);
                        // The listener is not called here. It learns the fresh code only through
                        // the success or failure listener attached to this write.
                        userRef.set(userUpdate, setDefaults)
                                .addOnSuccessListener(new TaskResultHandler(fbHelper, refListener, freshCode, currentUserId, usernameSource, 6))
                                .addOnFailureListener(new ReferralFailureListener(refListener, freshCode, 0));
                    }
                } else {
                    // No user document — generate a code
                    String genCode = FirebaseHelper.makeReferralCode(passedDisplay, currentUserId);
                    HashMap<String, Object> data = new HashMap<>();
                    data.put("referralCode", genCode);
                    userRef.set(data, setDefaults)
                            .addOnSuccessListener(new SuccessDispatcher2(17, refListener, genCode))
                            .addOnFailureListener(new ReferralFailureListener(refListener, genCode, 1));
                }
                return;
            }
            case 8: {
                // In this case, secondary is the liking user's id and view the Firestore instance.
                // Extra is the Post and context the actor id, which may be null.
                DocumentSnapshot existingLike = (DocumentSnapshot) result;
                // Already liked? Don't duplicate
                if (existingLike != null && existingLike.exists()) return;
                // Write like under post's likes subcollection
                HashMap<String, Object> likeData = new HashMap<>();
                // The like document id is the user id, so each user has at most one like document
                // per post.
                likeData.put("userId", (String) this.secondary);
                likeData.put("reaction", "like");
                likeData.put("createdAt", FieldValue.serverTimestamp());
                ((FirebaseFirestore) this.view).collection("posts").document(((Post) this.extra).getId())
                        .collection("likes").document((String) this.secondary).set(likeData);

                String actor = (String) this.context;
                // Without an actor, only the post-level like is written and no notification goes
                // out, because the author check below also needs actor.
                if (actor != null) {
                    // Record the like under the user's own likes
                    Post targetPost = (Post) this.extra;
                    HashMap<String, Object> likedDoc = new HashMap<>();
                    likedDoc.put("postId", targetPost.getId());
                    likedDoc.put("likedAt", FieldValue.serverTimestamp());
                    likedDoc.put("mediaUrl", targetPost.getMediaUrl());
                    likedDoc.put("caption", targetPost.getCaption());
                    // Each author field falls back to an empty string when the post has no author.
                    likedDoc.put("authorId", targetPost.getAuthor() != null ? targetPost.getAuthor().getId() : "");
                    likedDoc.put("authorName", targetPost.getAuthor() != null ? targetPost.getAuthor().getDisplayName() : "");
                    likedDoc.put("authorUsername", targetPost.getAuthor() != null ? targetPost.getAuthor().getUsername() : "");
                    likedDoc.put("authorAvatar", targetPost.getAuthor() != null ? targetPost.getAuthor().getAvatarUrl() : "");
                    PathBuilder.build((FirebaseFirestore) this.view, "users", actor, "likes")
                            .document(targetPost.getId()).set(likedDoc);

                    // Store the date of the user's last like
                    String today = DailyUsageTracker.getTodayDate();
                    HashMap<String, Object> usageMap = new HashMap<>();
                    usageMap.put("lastLikeDate", today);
                    usageMap.put("lastLikeTimestamp", FieldValue.serverTimestamp());
                    ((FirebaseFirestore) this.view).collection("users").document(actor)
                            .set(usageMap, SetOptions.merge());

                }

                // Notify the post author unless they liked their own post
                Post likedPost = (Post) this.extra;
                User postAuthorLike = likedPost.getAuthor();
                // For example, author "u1" liked by actor "u2" gets a like notification, while
                // "u1" liking their own post gets none. A post with no author never notifies.
                if (postAuthorLike != null && actor != null && !actor.equals(postAuthorLike.getId())) {
                    FeedAdapter2.fetchUserProfile(postAuthorLike.getId(), actor, "like", "liked your post \u2764\ufe0f", likedPost.getId(), likedPost.getMediaUrl());
                }
                return;
            }
            case 9: {
                QuerySnapshot allSessions = (QuerySnapshot) result;
                SessionManager sessMgr = (SessionManager) this.target;
                FirebaseFirestore db2 = (FirebaseFirestore) this.secondary;
                // All session updates and the user update go into one batch, so they commit
                // together or not at all. With no sessions, the batch still updates the user.
                WriteBatch batch = db2.batch();
                if (allSessions != null && !allSessions.isEmpty())
                    for (DocumentSnapshot doc : allSessions.getDocuments())
                        batch.update(doc.getReference(), "isActive", false, "forceLogout", true, "loggedOutAt", FieldValue.serverTimestamp());
                // This is an update, not a set, so the whole commit fails if the user document
                // does not exist, and the failure listener then runs.
                batch.update(db2.collection("users").document((String) this.view), "forceLogoutAllAt", FieldValue.serverTimestamp(), "isOnline", false, "lastActiveAt", FieldValue.serverTimestamp());
                Task task = batch.commit();
                Object logoutCallback = this.extra;
                Context ctx = (Context) this.context;
                // One listener class handles both outcomes, told apart by its last argument: 2 for
                // success and 1 for failure.
                task.addOnSuccessListener(new LogoutFailureListener(sessMgr, ctx, logoutCallback, 2))
                        .addOnFailureListener(new LogoutFailureListener(sessMgr, ctx, logoutCallback, 1));
                return;
            }
            case 10: {
                // In this case, target is the set of ids already seen and secondary the Firestore
                // instance. View is the shared list, extra the adapter, and context an optional
                // progress bar.
                QuerySnapshot snap = (QuerySnapshot) result;
                if (snap != null) {
                    for (DocumentSnapshot doc : snap.getDocuments()) {
                        String crushId = doc.getId();
                        // The seen-id set means each id is fetched only once, even across repeated
                        // results. A new id is added before its fetch starts.
                        if (!((HashSet<String>) this.target).contains(crushId)) {
                            ((HashSet<String>) this.target).add(crushId);

                            // Fetch the user document for this id
                            FirestoreQueries.query(
                                    (FirebaseFirestore) this.secondary, "users", crushId, 1
                            ).addOnSuccessListener(new TaskSuccessListener(
                                    crushId, (ArrayList) this.view, (FeedAdapter) this.extra,
                                    22));
                        }
                    }
                }
                // The adapter gets a copy of the list at once, before the per-user fetches started
                // above return; those fetches are given the same list and adapter.
                if (this.context != null) ((ProgressBar) this.context).setVisibility(View.GONE);
                ((FeedAdapter) this.extra).replaceItems(new ArrayList<>((ArrayList) this.view));
                return;
            }
            case 11: {
                DocumentSnapshot userSnap = (DocumentSnapshot) result;
                // SetOptions when the document is missing: placeholder name and empty photo.
                String resharerName = "Sangfy User";
                String resharerPhoto = "";
                if (userSnap != null && userSnap.exists()) {
                    // The name falls back from displayName to username, then name, then the
                    // placeholder. The photo falls back from photoUrl to avatarUrl, then an empty
                    // string, so neither field is stored as null.
                    resharerName = userSnap.getString("displayName");
                    if (TextUtils.isEmpty(resharerName)) resharerName = userSnap.getString("username");
                    if (TextUtils.isEmpty(resharerName)) resharerName = userSnap.getString("name");
                    resharerPhoto = userSnap.getString("photoUrl");
                    if (TextUtils.isEmpty(resharerPhoto)) resharerPhoto = userSnap.getString("avatarUrl");
                    if (TextUtils.isEmpty(resharerName)) resharerName = "Sangfy User";
                    if (TextUtils.isEmpty(resharerPhoto)) resharerPhoto = "";
                }

                HashMap ng = FirestoreQueries.mapOf("type", "story_reshare");
                ng.put("actorId", (String) this.target);
                ng.put("actorName", resharerName);
                ng.put("actorPhoto", resharerPhoto);
                ng.put("message", "added your post to their story 📸");
                // A null target id or media URL is stored as an empty string.
                ng.put("targetId", (String) this.secondary != null ? (String) this.secondary : "");
                ng.put("mediaUrl", (String) this.view != null ? (String) this.view : "");
                ng.put("isRead", false);
                // createdAt takes the device clock in milliseconds, while timestamp takes the
                // server time, so each notification carries both.
                ng.put("createdAt", System.currentTimeMillis());
                ng.put("timestamp", FieldValue.serverTimestamp());

                FirebaseFirestore db = (FirebaseFirestore) this.extra;
                // The same map is added twice, under the notifications of the user whose id is in
                // context and in the top-level collection. Each add gets its own generated id, so
                // the two copies have different ids.
                db.collection("users").document((String) this.context).collection("notifications")
                        .add(ng);
                db.collection("notifications").add(ng);
                return;
            }
            case 12: {
                DocumentSnapshot doc2 = (DocumentSnapshot) result;
                // A missing document adds no recipient and does not touch the progress bar.
                if (doc2.exists()) {
                    String resolvedName = doc2.getString("displayName");
                    String resolvedUsername = doc2.getString("username");
                    String resolvedPhoto = doc2.getString("photoUrl");
                    Boolean isVerified2 = doc2.getBoolean("isVerified");
                    // An empty name becomes "User". A username "x" becomes the handle "@x", and an
                    // empty username gives an empty handle.
                    if (TextUtils.isEmpty(resolvedName)) resolvedName = "User";
                    String handle = TextUtils.isEmpty(resolvedUsername) ? "" : PathBuilder.concat("@", resolvedUsername);
                    boolean verified = Boolean.TRUE.equals(isVerified2);
                    ArrayList<RecipientItem> recipients = (ArrayList<RecipientItem>) this.view;
                    // target is passed as both the first and second arguments, and secondary as
                    // the third.
                    recipients.add(new RecipientItem((String) this.target, (String) this.target, (String) this.secondary, resolvedName, handle, resolvedPhoto, false, verified));
                    // new ArrayList copies the list, so the adapter receives a list separate from
                    // the one later callbacks append to.
                    ArrayList<RecipientItem> refreshList = new ArrayList<>(recipients);
                    ((FeedAdapter) this.extra).replaceItems(refreshList);
                    if (this.context != null) ((ProgressBar) this.context).setVisibility(View.GONE);
                }
                return;
            }
            case 13: {
                // The Void result carries nothing. The fragment receives the dialog and progress
                // bar, with context cast to the View and extra to the TextView.
                Void idle2 = (Void) result;
                ((TwoFactorFragment) this.target).applyDialogState((AlertDialog) this.secondary, (ProgressBar) this.view,
                        (View) this.context, (TextView) this.extra);
                return;
            }
            default: {
                // Reached for every caseIndex not listed above. It adds the users from result,
                // skipping the document whose id is the current user's, then queries up to 40
                // conversations that include the current user.
                QuerySnapshot convsForFwd = (QuerySnapshot) result;
                ArrayList<ShareTarget> targets = (ArrayList<ShareTarget>) this.secondary;
                UserProfileActivity upa = (UserProfileActivity) this.target;
                if (convsForFwd != null) {
                    int unused = UserProfileActivity.REQUEST_CODE;
                    for (DocumentSnapshot doc : convsForFwd.getDocuments()) {
                        String convId2 = doc.getId();
                        // The document id becomes the user's uid, replacing any uid that toObject
                        // read from the fields.
                        if (convId2.equals(upa.currentUserId)) continue;
                        User u = doc.toObject(User.class);
                        if (u != null) {
                            u.setUid(convId2);
                            targets.add(ShareTarget.fromUser(u));
                        }
                    }
                }
                Task task = upa.firestore.collection("conversations").whereArrayContains("memberIds", upa.currentUserId).limit(40L).get();
                MultiModeAdapter shareAdapter = (MultiModeAdapter) this.context;
                ProgressBar progress = (ProgressBar) this.view;
                TextView emptyLabel = (TextView) this.extra;
                // The success and failure listeners both get mode 1 and the same adapter, progress
                // bar, empty label and targets list.
                task.addOnSuccessListener(new ConversationTargetsSuccessListener(1, shareAdapter, progress, emptyLabel, targets))
                        .addOnFailureListener(new ConversationTargetsFailureListener(1, shareAdapter, progress, emptyLabel, targets));
                return;
            }

        }
    }
}
