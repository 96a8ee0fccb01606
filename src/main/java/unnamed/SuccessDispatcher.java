/*
 * Funnels many asynchronous success results into one listener class and picks the handling from an
 * integer `type` fixed at construction. `target` carries the object each branch needs (an
 * activity, callback, latch, list or UID), and `obj` is cast to the result type that branch
 * expects. A given type therefore works only when paired with the matching target and task result;
 * otherwise the casts throw `ClassCastException`. Branches update activity views, write results
 * into static caches or configuration, or forward the result or a map built from it to a callback.
 * Types 0 through 28 have their own branches, and any other value goes to the default branch.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.credentials.playservices.HiddenActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.belrotro.sangfy.MainActivity;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.auth.LoginActivity;
import com.belrotro.sangfy.models.PointTransaction;
import com.belrotro.sangfy.models.ProfileVisitor;
import com.belrotro.sangfy.models.User;
import com.belrotro.sangfy.ui.call.IncomingCallActivity;
import com.belrotro.sangfy.ui.messages.CreateGroupActivity;
import com.belrotro.sangfy.ui.messages.GroupInfoActivity;
import com.belrotro.sangfy.ui.notifications.NotificationsActivity;
import com.belrotro.sangfy.ui.profile.AccountCenterActivity;
import com.belrotro.sangfy.ui.profile.FollowersFollowingActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.functions.HttpsCallableResult;
import androidx.appcompat.app.AlertDialog;
import com.bumptech.glide.Glide;

public final class SuccessDispatcher implements OnSuccessListener {
    /**
     * Chooses the switch branch in `onSuccess`; it is final, so one instance always handles the
     * same kind of result.
     */
    public final int type;
    /**
     * Context for the chosen branch; its runtime class must match the cast made in that branch.
     */
    public final Object target;

    /**
     * Always selects branch 7 (the moderation check) for the given activity; the delegate argument
     * is not stored.
     */
    public SuccessDispatcher(CompositeDelegate compositeDelegate, MainActivity activity) {
        this.type = 7;
        this.target = activity;
    }

    public SuccessDispatcher(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.type) {
            // Fills the account-center header from the user profile document.
            case 0:
                DocumentSnapshot snap = (DocumentSnapshot) obj;
                int i = AccountCenterActivity.DEFAULT_MODE;
                AccountCenterActivity accountCenterActivity = (AccountCenterActivity) target;
                accountCenterActivity.getClass();
                // A missing document leaves both the `user` field and the views unchanged.
                if (snap != null && snap.exists()) {
                    User profile = snap.toObject(User.class);
                    accountCenterActivity.user = profile;
                    if (profile != null) {
                        String displayName = profile.getName();
                        // The name falls back from the profile name, to the profile display name,
                        // to the signed-in account's display name, and finally to a fixed default.
                        // For example, "" then null then "X" shows "X".
                        if (TextUtils.isEmpty(displayName)) {
                            displayName = accountCenterActivity.user.getDisplayName();
                        }
                        if (TextUtils.isEmpty(displayName)) {
                            displayName = accountCenterActivity.firebaseUser.getDisplayName();
                        }
                        TextView nameView = accountCenterActivity.nameView;
                        if (nameView != null) {
                            nameView.setText(displayName == null ? "Sangfy User" : displayName);
                        }
                        String handle = accountCenterActivity.user.getUsername();
                        if (!TextUtils.isEmpty(handle)) {
                            TextView usernameView = accountCenterActivity.usernameView;
                            if (usernameView != null) {
                                // Adds "@" only when it is missing: "x" shows as "@x", and "@x"
                                // stays "@x".
                                usernameView.setText(!handle.startsWith("@") ? "@".concat(handle) : handle);
                            }
                        }
                        ImageView verifiedBadge = accountCenterActivity.verifiedBadge;
                        if (verifiedBadge != null) {
                            verifiedBadge.setVisibility(accountCenterActivity.user.isVerified() ? View.VISIBLE : View.GONE);
                        }
                        String avatarUrl = accountCenterActivity.user.getAvatarUrl();
                        // When there is no `avatarUrl`, `photoUrl` is used; if both are empty or
                        // loading fails, Glide shows the profile's default avatar resource.
                        if (TextUtils.isEmpty(avatarUrl)) {
                            avatarUrl = accountCenterActivity.user.getPhotoUrl();
                        }
                        if (accountCenterActivity.avatarView != null) {
                            int defaultAvatarResId = accountCenterActivity.user.getDefaultAvatarResId();
                            Glide.with(accountCenterActivity).load(avatarUrl).placeholder(defaultAvatarResId).error(defaultAvatarResId).into(accountCenterActivity.avatarView);
                        }
                    }
                }
                return;
            // Runs after the account was scheduled for deletion: it closes the sheet, signs the
            // user out, announces the deletion date and returns to login.
            case 1:
                Void unused = (Void) obj;
                MediaDataManager mediaDataManager = (MediaDataManager) target;
                // The deletion context is packed into `MediaDataManager`: `primary` holds the
                // sheet, `secondary` the date text and `quaternary` the activity.
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) mediaDataManager.primary;
                if (bottomSheetDialog.isShowing()) {
                    bottomSheetDialog.dismiss();
                }
                AccountCenterActivity accountCenterActivity2 = (AccountCenterActivity) mediaDataManager.quaternary;
                accountCenterActivity2.auth.signOut();
                // A Google sign-in also has to be ended in the Google client; otherwise only the
                // Firebase session is cleared.
                if (accountCenterActivity2.usesGoogleSignIn) {
                    GoogleSignIn.getClient(accountCenterActivity2, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut();
                }
                Toast.makeText(accountCenterActivity2, "Your account is scheduled for deletion on " + ((String) mediaDataManager.secondary) + ". You have 15 days to log back in and restore it.", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(accountCenterActivity2, LoginActivity.class);
                // `NEW_TASK` together with `CLEAR_TASK` empties the back stack, so Back cannot
                // return to the signed-out account screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                accountCenterActivity2.startActivity(intent);
                accountCenterActivity2.finish();
                return;
            case 2:
                Void unused2 = (Void) obj;
                ((AgoraConfig) target).onSuccess();
                return;
            // Runs after a pending deletion was cancelled during login: it confirms the restore
            // and continues into the app.
            case 3:
                Void unused3 = (Void) obj;
                LoginActivity loginActivity = (LoginActivity) ((ActivityHolder) target).activity;
                Toast.makeText(loginActivity, "Welcome back! Account deletion cancelled and restored. 🎉", Toast.LENGTH_LONG).show();
                int i2 = LoginActivity.DEFAULT_STATE;
                loginActivity.goToMainActivity();
                return;
            // Signals that a document was added: it counts the latch down once, and a null latch
            // is ignored.
            case 4:
                ((DocumentReference) obj).getId();
                CountDownLatch countDownLatch = (CountDownLatch) target;
                if (countDownLatch != null) {
                    countDownLatch.countDown();
                    return;
                }
                return;
            // Checks for a login lockout: a future `lockedUntil` reports the remaining seconds
            // with `false`; otherwise it reports `(0, true)`.
            case 5:
                DocumentSnapshot snap2 = (DocumentSnapshot) obj;
                MultiTask multiTask = (MultiTask) target;
                if (snap2 != null && snap2.exists()) {
                    Timestamp lockedTs = snap2.getTimestamp("lockedUntil");
                    long nowMs = System.currentTimeMillis();
                    if (lockedTs != null && lockedTs.toDate().getTime() > nowMs) {
                        // Integer division rounds down, so `max` keeps the value at least 1. For
                        // example, 4500 ms left gives 4 seconds, and 300 ms left gives 0, which is
                        // raised to 1.
                        multiTask.onAttemptResult(Math.max(1L, (lockedTs.toDate().getTime() - nowMs) / 1000L), false);
                        return;
                    }
                }
                multiTask.onAttemptResult(0L, true);
                return;
            // The callable's result is not used here.
            case 6:
                HttpsCallableResult holder = (HttpsCallableResult) obj;
                ((MediaDataManager) target).getClass();
                return;
            // Moderation check on the user document: a ban takes priority over a suspension, and
            // each shows a dialog that cannot be dismissed without choosing a button.
            case 7:
                DocumentSnapshot userDoc = (DocumentSnapshot) obj;
                MainActivity activity = (MainActivity) target;
                // Skipping a finishing activity avoids showing a dialog on a window that is being
                // torn down.
                if (!activity.isFinishing() && userDoc != null && userDoc.exists()) {
                    Boolean isBanned = userDoc.getBoolean("isBanned");
                    Boolean isSuspended = userDoc.getBoolean("isSuspended");
                    Long suspendedUntil = userDoc.getLong("suspendedUntil");
                    String banReason = userDoc.getString("banReason");
                    // A missing or empty reason is replaced with a generic guideline-violation
                    // text, so the dialog never shows a blank reason.
                    if (banReason == null || banReason.isEmpty()) {
                        banReason = "Violation of Sangfy Community Guidelines";
                    }
                    if (Boolean.TRUE.equals(isBanned)) {
                        new AlertDialog.Builder(activity).setTitle("Account Terminated ⛔").setMessage("Your Sangfy account has been permanently terminated due to a severe violation of our Community Guidelines.\n\nReason: " + banReason + "\n\nIf you believe this action was taken in error, you may submit a formal appeal.").setCancelable(false).setPositiveButton("Appeal via Email", new DialogClickListener2(activity, 0)).setNegativeButton("Log Out", new DialogClickListener2(activity, 1)).show();
                    } else if (Boolean.TRUE.equals(isSuspended) && suspendedUntil != null && suspendedUntil > System.currentTimeMillis()) {
                        long expiryMs = suspendedUntil;
                        // The expiry is formatted in the device's default locale with a 12-hour
                        // clock and AM/PM marker.
                        String expiryDateStr = new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault()).format(new Date(expiryMs));
                        new AlertDialog.Builder(activity).setTitle("Account Temporarily Suspended ⚠️").setMessage(PathBuilder.concat("Your account has been temporarily locked for violating Sangfy Community Guidelines.\n\nReason: ", banReason, "\n\nSuspension lifts on: ", expiryDateStr, "\n\nPlease review our Community Guidelines to avoid permanent termination.")).setCancelable(false).setPositiveButton("Appeal", new DialogClickListener2(activity, 2)).setNegativeButton("Close App", new DialogClickListener2(activity, 3)).show();
                    } else if (Boolean.TRUE.equals(userDoc.getBoolean("featureRestricted"))) {
                        userDoc.getString("restrictedFeature");
                    }
                }
                return;
            // Builds the list of users who can be added to a new group, leaving out the current
            // user.
            case 8:
                QuerySnapshot realSnap = (QuerySnapshot) obj;
                CreateGroupActivity createGroupActivity = (CreateGroupActivity) target;
                int i3 = CreateGroupActivity.DEFAULT_MODE;
                createGroupActivity.getClass();
                ArrayList arrayList = new ArrayList();
                if (realSnap != null) {
                    Iterator<DocumentSnapshot> it = realSnap.getDocuments().iterator();
                    while (it.hasNext()) {
                        DocumentSnapshot documentSnapshot = it.next();
                        if (!documentSnapshot.getId().equals(createGroupActivity.currentUserId)) {
                            User user = documentSnapshot.toObject(User.class);
                            if (user != null) {
                                // Profiles saved without a UID get the document ID, so every
                                // listed user carries an identifier.
                                if (TextUtils.isEmpty(user.getUid())) {
                                    user.setUid(documentSnapshot.getId());
                                }
                                arrayList.add(user);
                            }
                        }
                    }
                }
                // Called even when the snapshot is null, so the adapter is then given an empty
                // list.
                createGroupActivity.participantsAdapter.setUsers(arrayList);
                return;
            // Runs the follow-up task once the write has finished; a null task is ignored.
            case 9:
                Void unused4 = (Void) obj;
                Task2 task2 = (Task2) target;
                if (task2 != null) {
                    task2.run();
                    return;
                }
                return;
            // Shows whether a follow request already exists: if the document exists, the button
            // shows "requested" with the inactive pill, otherwise "follow" with the active pill.
            case 10:
                DocumentSnapshot followSnap = (DocumentSnapshot) obj;
                MessageViewHolder messageViewHolder = (MessageViewHolder) target;
                if (followSnap.exists()) {
                    messageViewHolder.countView.setText(R.string.requested);
                    // The tag stores the button's state as a plain string next to the displayed
                    // text.
                    messageViewHolder.countView.setTag("requested");
                    messageViewHolder.countView.setBackgroundResource(R.drawable.bg_pill_inactive);
                    return;
                }
                messageViewHolder.countView.setText(R.string.follow);
                messageViewHolder.countView.setTag("follow");
                messageViewHolder.countView.setBackgroundResource(R.drawable.bg_pill_active);
                return;
            // Loads mail settings into static fields of `EmailOtpService`, then always runs
            // `onComplete`, even when the document is missing.
            case 11:
                Runnable onComplete = (Runnable) target;
                DocumentSnapshot doc = (DocumentSnapshot) obj;
                if (doc != null && doc.exists()) {
                    String user2 = doc.getString("smtp_user");
                    String pwd = doc.getString("smtp_pass");
                    String host = doc.getString("smtp_host");
                    Object rawPort = doc.get("smtp_port");
                    String from = doc.getString("smtp_from");
                    String fromName = doc.getString("smtp_from_name");
                    // Only non-blank values overwrite a field; blank or absent ones keep the
                    // earlier value.
                    if (user2 != null && !user2.trim().isEmpty()) {
                        EmailOtpService.smtpUser = user2.trim();
                    }
                    if (pwd != null && !pwd.trim().isEmpty()) {
                        // All whitespace is removed, not only at the ends; for example, "abcd
                        // efgh" is stored as "abcdefgh".
                        EmailOtpService.smtpPassword = pwd.replaceAll("\\s+", "").trim();
                    }
                    if (host != null && !host.trim().isEmpty()) {
                        EmailOtpService.smtpHost = host.trim();
                    }
                    // The port may be stored as a number or as text; text that is not a number
                    // leaves the earlier port unchanged.
                    if (rawPort instanceof Number) {
                        EmailOtpService.smtpPort = ((Number) rawPort).intValue();
                    } else if (rawPort instanceof String) {
                        try {
                            EmailOtpService.smtpPort = Integer.parseInt(((String) rawPort).trim());
                        } catch (NumberFormatException unused5) {
                        }
                    }
                    // A missing or blank sender, or one particular support address, is replaced by
                    // the fixed no-reply sender.
                    if (from != null && !from.trim().isEmpty()) {
                        String cleanFrom = from.trim();
                        if (cleanFrom.equalsIgnoreCase("support@mail.example")) {
                            EmailOtpService.senderAddress = "noreply@mail.example";
                        } else {
                            EmailOtpService.senderAddress = cleanFrom;
                        }
                    } else {
                        EmailOtpService.senderAddress = "noreply@mail.example";
                    }
                    if (fromName != null && !fromName.trim().isEmpty()) {
                        EmailOtpService.senderName = fromName.trim();
                    }
                    String str = EmailOtpService.smtpPassword;
                    // The loaded flag depends only on having a non-empty password, and nothing
                    // here sets it back to false.
                    if (str != null && !str.isEmpty()) {
                        EmailOtpService.configLoaded = true;
                    }
                    String storedPassword = EmailOtpService.smtpPassword;
                    if (storedPassword != null) {
                        storedPassword.isEmpty();
                    }
                }
                if (onComplete != null) {
                    onComplete.run();
                    return;
                }
                return;
            // Collects the receiver's push tokens from the `fcmTokens` array; a non-empty list is
            // cached, and an empty one triggers another fetch of the user document.
            case 12:
                DocumentSnapshot snap3 = (DocumentSnapshot) obj;
                ArrayList list = new ArrayList();
                if (snap3.exists()) {
                    Object tokensRaw = snap3.get("fcmTokens");
                    if (tokensRaw instanceof List) {
                        for (Object t : (List) tokensRaw) {
                            // Null and empty entries are skipped, and other entries are stored
                            // through `toString`, so non-string values are kept as text.
                            if (!(t == null || TextUtils.isEmpty(t.toString()))) {
                                list.add(t.toString());
                            }
                        }
                    }
                }
                String receiverUid = (String) target;
                if (list.isEmpty()) {
                    // An empty result is not cached, so the next lookup for this receiver is not
                    // served from the cache.
                    ConfigUtils.fetchDocument(1, "users", receiverUid).addOnSuccessListener(new SuccessDispatcher2(9, list, receiverUid));
                    return;
                }
                NotificationHelper2.cachedParticipants.put(receiverUid, list);
                // The timestamp is stored next to the tokens under the same UID, so the two cache
                // maps are written together.
                NotificationHelper2.cachedTimestamps.put(receiverUid, System.currentTimeMillis());
                return;
            // Appends the user's push tokens to the caller's list, which is passed in as `target`.
            case 13:
                DocumentSnapshot snap4 = (DocumentSnapshot) obj;
                if (snap4.exists()) {
                    Object tokensRaw2 = snap4.get("fcmTokens");
                    ArrayList<String> tokens = (ArrayList) target;
                    if (tokensRaw2 instanceof List) {
                        for (Object t2 : (List) tokensRaw2) {
                            if (!(t2 == null || TextUtils.isEmpty(t2.toString()))) {
                                tokens.add(t2.toString());
                            }
                        }
                    }
                    String singleToken = snap4.getString("fcmToken");
                    // The single `fcmToken` field is added only when it is not already in the
                    // list; entries copied from the array are not checked against each other.
                    if (!TextUtils.isEmpty(singleToken) && !tokens.contains(singleToken)) {
                        tokens.add(singleToken);
                        return;
                    }
                    return;
                }
                return;
            // Shows follower and following counts, which are zeroed when the viewed user is
            // blocked.
            case 14:
                DocumentSnapshot snap5 = (DocumentSnapshot) obj;
                FollowersFollowingActivity followersFollowingActivity = (FollowersFollowingActivity) target;
                int i4 = FollowersFollowingActivity.TAB_FOLLOWERS;
                followersFollowingActivity.getClass();
                if (snap5 != null && snap5.exists()) {
                    if (BlockManager.getInstance().isBlocked(followersFollowingActivity.userId)) {
                        followersFollowingActivity.followersCount = 0;
                        followersFollowingActivity.followingCount = 0;
                        followersFollowingActivity.updateTabLabels();
                    } else {
                        Long followers = snap5.getLong("followersCount");
                        Long following = snap5.getLong("followingCount");
                        // A missing count field keeps the current value; `intValue` keeps only the
                        // low 32 bits of the stored long.
                        if (followers != null) {
                            followersFollowingActivity.followersCount = followers.intValue();
                        }
                        if (following != null) {
                            followersFollowingActivity.followingCount = following.intValue();
                        }
                        String fetchedUsername = snap5.getString("username");
                        // The fetched username is used only when none is set yet, so an existing
                        // username is not overwritten.
                        if (!TextUtils.isEmpty(fetchedUsername) && TextUtils.isEmpty(followersFollowingActivity.username)) {
                            followersFollowingActivity.username = fetchedUsername;
                            followersFollowingActivity.headerUsername.setText("@" + fetchedUsername);
                        }
                        followersFollowingActivity.updateTabLabels();
                    }
                }
                return;
            // Confirms the new group avatar on the group info activity, which is reached through
            // the handler's `target`.
            case 15:
                Void unused6 = (Void) obj;
                Toast.makeText((GroupInfoActivity) ((RewardsCallbackHandler) target).target, "Group avatar updated! 📸", Toast.LENGTH_SHORT).show();
                return;
            // Branches 16 to 19 behave the same: each passes the raw result to the Kotlin function
            // held in `target`.
            case 16:
                int i5 = HiddenActivity.e;
                ((kotlin.jvm.functions.Function1) target).invoke(obj);
                return;
            case 17:
                int i6 = HiddenActivity.e;
                ((kotlin.jvm.functions.Function1) target).invoke(obj);
                return;
            case 18:
                int i7 = HiddenActivity.e;
                ((kotlin.jvm.functions.Function1) target).invoke(obj);
                return;
            case 19:
                int i8 = HiddenActivity.e;
                ((kotlin.jvm.functions.Function1) target).invoke(obj);
                return;
            // Fills in the caller's name and photo on the incoming-call screen, if that screen is
            // still alive.
            case 20:
                DocumentSnapshot doc2 = (DocumentSnapshot) obj;
                IncomingCallActivity current = IncomingCallActivity.instance;
                IncomingCallActivity incomingCallActivity = (IncomingCallActivity) target;
                // Glide throws when asked to load into a destroyed activity, and the views would
                // be gone, so a finishing or destroyed screen is left alone.
                if (!incomingCallActivity.isFinishing() && !incomingCallActivity.isDestroyed() && doc2 != null && doc2.exists()) {
                    String dispName = doc2.getString("displayName");
                    // The name falls back from `displayName`, to `name`, to `username`; if all are
                    // empty, the current name is kept.
                    if (TextUtils.isEmpty(dispName)) {
                        dispName = doc2.getString("name");
                    }
                    if (TextUtils.isEmpty(dispName)) {
                        dispName = doc2.getString("username");
                    }
                    if (!TextUtils.isEmpty(dispName)) {
                        incomingCallActivity.callerName = dispName;
                        incomingCallActivity.callerNameView.setText(dispName);
                    }
                    String photo = doc2.getString("photoUrl");
                    // The photo falls back from `photoUrl`, to `avatarUrl`, to `avatar`; when a
                    // photo is found, the male default avatar is used as placeholder and on error.
                    if (TextUtils.isEmpty(photo)) {
                        photo = doc2.getString("avatarUrl");
                    }
                    if (TextUtils.isEmpty(photo)) {
                        photo = doc2.getString("avatar");
                    }
                    if (!TextUtils.isEmpty(photo)) {
                        incomingCallActivity.callerAvatar = photo;
                        Glide.with(incomingCallActivity).load(photo).placeholder(R.drawable.avatar_male).error(R.drawable.avatar_male).into(incomingCallActivity.callerAvatarView);
                        return;
                    }
                    return;
                }
                return;
            // Marks every listed notification as read, sending one update per document.
            case 21:
                QuerySnapshot realQSnap = (QuerySnapshot) obj;
                NotificationsActivity notificationsActivity = (NotificationsActivity) target;
                int i9 = NotificationsActivity.NO_FLAGS;
                notificationsActivity.getClass();
                if (realQSnap != null) {
                    Iterator<DocumentSnapshot> it2 = realQSnap.getDocuments().iterator();
                    while (it2.hasNext()) {
                        // These updates are not awaited, so the toast below appears before they
                        // finish and whether or not they succeed.
                        it2.next().getReference().update("isRead", Boolean.TRUE);
                    }
                }
                Toast.makeText(notificationsActivity, "All marked as read ✓", Toast.LENGTH_SHORT).show();
                return;
            // Forwards the callable's data as a map, or an empty map when there is no data.
            case 22:
                HttpsCallableResult holderRaw = (HttpsCallableResult) obj;
                // If anything in the `try` throws, such as a cast of data that is not a map, the
                // callback receives an empty map; an exception thrown inside the callback also
                // leads to a second call with an empty map.
                try {
                    RewardsCallbackHandler handler = (RewardsCallbackHandler) target;
                    handler.onSuccess(holderRaw.getData() != null ? (Map) holderRaw.getData() : new HashMap<>());
                    return;
                } catch (Exception unused7) {
                    ((RewardsCallbackHandler) target).onSuccess(new HashMap<>());
                    return;
                }
            // Same data-to-map pattern as branch 22, except that a null callback silently drops
            // the result.
            case 23:
                HttpsCallableResult holderRaw2 = (HttpsCallableResult) obj;
                ResultCallback2 resultCallback2 = (ResultCallback2) target;
                if (resultCallback2 != null) {
                    try {
                        resultCallback2.onSuccess(holderRaw2.getData() != null ? (Map) holderRaw2.getData() : new HashMap<>());
                        return;
                    } catch (Exception unused8) {
                        resultCallback2.onSuccess(new HashMap<>());
                        return;
                    }
                } else {
                    return;
                }
            // Resolves a user from a query: only the first document is used, and an empty or null
            // result reports two nulls.
            case 24:
                QuerySnapshot qSnap = (QuerySnapshot) obj;
                ReferralCodeWriter referralCodeWriter = (ReferralCodeWriter) target;
                if (qSnap == null || qSnap.isEmpty()) {
                    referralCodeWriter.onUserResolved(null, null);
                    return;
                }
                DocumentSnapshot doc3 = qSnap.getDocuments().get(0);
                referralCodeWriter.onUserResolved(doc3.getId(), doc3.getString("username"));
                return;
            // Builds the profile visitor list: a visitor without a UID gets the document ID, and
            // visitors without a username are dropped.
            case 25:
                QuerySnapshot realVSnap = (QuerySnapshot) obj;
                ArrayList list2 = new ArrayList();
                Iterator<DocumentSnapshot> it3 = realVSnap.getDocuments().iterator();
                while (it3.hasNext()) {
                    DocumentSnapshot doc4 = it3.next();
                    ProfileVisitor visitor = doc4.toObject(ProfileVisitor.class);
                    if (visitor != null) {
                        if (TextUtils.isEmpty(visitor.getVisitorUid())) {
                            visitor.setVisitorUid(doc4.getId());
                        }
                        if (!TextUtils.isEmpty(visitor.getUsername())) {
                            list2.add(visitor);
                        }
                    }
                }
                ((BatchWriter) target).onSuccess(list2);
                return;
            // Same data-to-map pattern as branch 22, for a `ResultCallback`.
            case 26:
                HttpsCallableResult holderRaw3 = (HttpsCallableResult) obj;
                try {
                    ResultCallback mapCallback = (ResultCallback) target;
                    mapCallback.onSuccess(holderRaw3.getData() != null ? (Map) holderRaw3.getData() : new HashMap<>());
                    return;
                } catch (Exception unused9) {
                    ((ResultCallback) target).onSuccess(new HashMap<>());
                    return;
                }
            // Converts each transaction document, skipping any that convert to null, and passes
            // the list to the callback.
            case 27:
                QuerySnapshot realSnap2 = (QuerySnapshot) obj;
                ArrayList arrayList3 = new ArrayList();
                Iterator<DocumentSnapshot> it4 = realSnap2.getDocuments().iterator();
                while (it4.hasNext()) {
                    PointTransaction tx = it4.next().toObject(PointTransaction.class);
                    if (tx != null) {
                        arrayList3.add(tx);
                    }
                }
                ((CompositeCallback) target).onSuccess(arrayList3);
                return;
            // A write that completes with no result is reported to the callback as `true`.
            case 28:
                Void unused10 = (Void) obj;
                ((BooleanCallback) target).onSuccess(Boolean.TRUE);
                return;
            // Handles any `type` outside 0 to 28 with the same data-to-map pattern, for
            // `SecureMessenger`.
            default:
                HttpsCallableResult holderRaw4 = (HttpsCallableResult) obj;
                try {
                    SecureMessenger secureMessenger = (SecureMessenger) target;
                    secureMessenger.onSuccess(holderRaw4.getData() != null ? (Map) holderRaw4.getData() : new HashMap<>());
                    return;
                } catch (Exception unused11) {
                    ((SecureMessenger) target).onSuccess(new HashMap<>());
                    return;
                }
        }
    }
}
