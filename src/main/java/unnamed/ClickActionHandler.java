/*
 * Runs one of several click actions chosen by mode: changing the account email or password after
 * reauthentication, starting an app update, saving a new username, following a user from the feed,
 * requesting a UPI coin withdrawal, sharing a post to the story, or forwarding the click
 * elsewhere. Each constructor stores up to six references in untyped slots, and onClick casts them
 * back to the types the chosen case expects. The form actions validate input first, report the
 * first failure on a field or in a Toast and stop. Otherwise they disable the triggering button
 * and start asynchronous Firebase or Play work, whose listeners receive the UI pieces they need to
 * finish.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.button.MaterialButton;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.auth.EmailAuthProvider;
import com.belrotro.sangfy.models.Post;
import com.belrotro.sangfy.models.User;
import com.belrotro.sangfy.ui.profile.AccountCenterActivity;
import com.belrotro.sangfy.ui.profile.EditProfileActivity;
import com.belrotro.sangfy.ui.rewards.RewardsActivity;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseUser;

public final class ClickActionHandler implements View.OnClickListener {

    // selects which click action onClick performs
    public final int mode;

    /**
     * The six slots hold references whose meaning depends on mode. Each case casts them back, so a
     * slot filled with the wrong type fails with ClassCastException only when the view is clicked.
     */
    public final Object ownerRef;

    public final Object inputRef;

    public final Object extraRef;

    public final Object valueRef;

    public final Object viewRef;

    public final Object dataRef;

    /**
     * Builds the app-update action (mode 2). The status text goes into viewRef and the activity
     * into extraRef, which is where case 2 reads them.
     */
    public ClickActionHandler(AppUpdateManager updater,
                              ProgressBar progressBar,
                              TextView statusText,
                              Activity activity,
                              VersionUpdateInfo versionInfo,
                              BottomSheetDialog dialog)
    {
        this.mode = 2;
        this.ownerRef = updater;
        this.inputRef = progressBar;
        this.viewRef = statusText;
        this.extraRef = activity;
        this.valueRef = versionInfo;
        this.dataRef = dialog;
    }

    /**
     * Generic form used for the other modes. The arguments fill ownerRef, inputRef, extraRef,
     * valueRef, viewRef and dataRef in that order, so callers must pass them in the order the
     * chosen case casts them. For mode 0 that is: activity, email field, password field, current
     * email, save button, dialog.
     */
    public ClickActionHandler(Object a,
                              Object b,
                              Object c,
                              Object d,
                              Object e,
                              Object f,
                              int modeTag) {
        this.mode = modeTag;
        this.ownerRef = a;
        this.inputRef = b;
        this.extraRef = c;
        this.valueRef = d;
        this.viewRef = e;
        this.dataRef = f;
    }

    /**
     * Builds the share-to-story action (mode 6). userAvatarUrl is a one-element array read only
     * when clicked, so a value stored into it after construction is still used.
     */
    public ClickActionHandler(BottomSheetDialog dialog,
                              Context context,
                              FirebaseFirestore db,
                              String currentUid,
                              Post post,
                              String[] userAvatarUrl)
    {
        this.mode = 6;
        this.dataRef = dialog;
        this.ownerRef = context;
        this.inputRef = db;
        this.valueRef = currentUid;
        this.extraRef = post;
        this.viewRef = userAvatarUrl;
    }

    /**
     * Builds the follow action (mode 4) for one feed row, with the current user's id and the id of
     * the user to follow.
     */
    public ClickActionHandler(FeedAdapter2 adapter,
                              String currentUid,
                              String targetUid,
                              PostViewHolder2 holder,
                              Context context,
                              User user)
    {
        this.mode = 4;
        this.ownerRef = adapter;
        this.valueRef = currentUid;
        this.inputRef = targetUid;
        this.extraRef = holder;
        this.viewRef = context;
        this.dataRef = user;
    }

    @Override
    public final void onClick(View v) {

        // Each case ends in break, so one action runs per click. Validation failures break out
        // early after reporting the error.
        switch (mode) {

            case 0: {
                AccountCenterActivity vm = (AccountCenterActivity) ownerRef;

                EditText emailInputField = (EditText) inputRef;
                EditText passwordInputField = (EditText) extraRef;

                // A missing field counts as empty input. The checks below then reject it instead
                // of throwing.
                String newEmail = emailInputField != null
                        ? TextHelper.textOf(emailInputField)
                        : "";

                String pass = passwordInputField != null
                        ? TextHelper.textOf(passwordInputField)
                        : "";

                if (TextUtils.isEmpty(newEmail)
                        || !Patterns.EMAIL_ADDRESS.matcher(newEmail).matches()) {

                    if (emailInputField != null) {
                        emailInputField.setError("Please enter a valid email address");
                    }

                    break;
                }

                String oldEmail = (String) valueRef;

                if (newEmail.equalsIgnoreCase(oldEmail)) {

                    if (emailInputField != null) {
                        emailInputField.setError("New email must be different from current email");
                    }

                    break;
                }

                // A typed password is required only when usesPassword is false, because that
                // branch builds an email credential from it below. Otherwise
                // reauthenticateAndUpdate is called without it.
                if (!vm.usesPassword && TextUtils.isEmpty(pass)) {

                    if (passwordInputField != null) {
                        passwordInputField.setError("Password required to change email");
                    }

                    break;
                }

                TextView saveBtn = (TextView) viewRef;

                // The button is disabled before any async work so repeated taps cannot start a
                // second update. The listeners are handed the button.
                saveBtn.setEnabled(false);
                saveBtn.setText("Updating...");

                BottomSheetDialog dialog = (BottomSheetDialog) dataRef;

                if (!vm.usesPassword) {

                    // Reauthenticates with the current email and the typed password. On success
                    // the listener (tag 1) gets the new email, dialog and button; on failure the
                    // listener (tag 2) gets the button and password field.
                    AuthCredential authCredential =
                            EmailAuthProvider.getCredential(oldEmail, pass);

                    vm.currentUser.reauthenticate(authCredential)
                            .addOnSuccessListener(new ReauthSuccessListener(vm, newEmail, dialog, saveBtn, 1))
                            .addOnFailureListener(new ReauthFailureListener(vm, saveBtn, passwordInputField, 2));

                } else {

                    vm.reauthenticateAndUpdate(newEmail, dialog, saveBtn);
                }

                break;
            }

            case 1: {
                AccountCenterActivity vm = (AccountCenterActivity) ownerRef;

                EditText currentPasswordField = (EditText) inputRef;
                EditText newPasswordField = (EditText) extraRef;
                EditText confirmPasswordField = (EditText) valueRef;

                String currentPass = currentPasswordField != null
                        ? TextHelper.textOf(currentPasswordField)
                        : "";

                String newPass = newPasswordField != null
                        ? TextHelper.textOf(newPasswordField)
                        : "";

                String confirmPass = confirmPasswordField != null
                        ? TextHelper.textOf(confirmPasswordField)
                        : "";

                // The checks run in order (current password present, new password long enough,
                // confirmation matches), and only the first failing one is shown.
                if (TextUtils.isEmpty(currentPass)) {

                    if (currentPasswordField != null) {
                        currentPasswordField.setError("Current password is required");
                    }

                    break;
                }

                // Requires at least 6 characters, e.g. "abc12" (5) is rejected and "abc123"
                // passes.
                if (TextUtils.isEmpty(newPass) || newPass.length() < 6) {

                    if (newPasswordField != null) {
                        newPasswordField.setError("Password must be at least 6 characters");
                    }

                    break;
                }

                // Exact, case-sensitive match between the new password and its confirmation.
                if (!newPass.equals(confirmPass)) {

                    if (confirmPasswordField != null) {
                        confirmPasswordField.setError("Passwords do not match");
                    }

                    break;
                }

                // The credential below is built from the account email, so an account without one
                // is stopped here with a Toast.
                String email = vm.currentUser.getEmail();

                if (TextUtils.isEmpty(email)) {

                    Toast.makeText(vm, "No email found for account", Toast.LENGTH_SHORT).show();

                    break;
                }

                TextView updateBtn = (TextView) viewRef;

                updateBtn.setEnabled(false);
                updateBtn.setText("Updating...");

                AuthCredential authCredential =
                        EmailAuthProvider.getCredential(email, currentPass);

                BottomSheetDialog dialog = (BottomSheetDialog) dataRef;

                // Same listener classes as the email case. Here tag 0 hands the new password,
                // rather than an email, to the success listener.
                vm.currentUser.reauthenticate(authCredential)
                        .addOnSuccessListener(new ReauthSuccessListener(vm, newPass, dialog, updateBtn, 0))
                        .addOnFailureListener(new ReauthFailureListener(vm, updateBtn, currentPasswordField, 0));

                break;
            }

            case 2: {
                AppUpdateManager um = (AppUpdateManager) ownerRef;

                ProgressBar pb = (ProgressBar) inputRef;
                TextView stTxt = (TextView) viewRef;

                // The progress bar may be absent, but the status text is not null-checked and must
                // be supplied.
                if (pb != null) {
                    pb.setVisibility(View.VISIBLE);
                }

                stTxt.setText("Starting Update...");

                VersionUpdateInfo ver = (VersionUpdateInfo) valueRef;

                // The flow is created before the activity check. It bundles the dialog, bar,
                // version info and status text for whichever path below ends the update.
                UpdateFlow activeFlow =
                        new UpdateFlow((BottomSheetDialog) dataRef, pb, ver, stTxt);

                Activity activity = (Activity) extraRef;

                // Without a live activity nothing further is started.
                if (activity == null || activity.isFinishing()) {
                    break;
                }

                com.google.android.play.core.appupdate.AppUpdateManager appUtil =
                        um.getPlayUpdateManager(activity);

                // When no Play update manager is available, it opens the update or APK link from
                // ver, passing null for both if ver is null. The flow is then finished here
                // because no async work follows.
                if (appUtil == null) {

                    AppUpdateManager.openUpdateLink(
                            activity,
                            ver != null ? ver.updateUrl : null,
                            ver != null ? ver.apkUrl : null
                    );

                    activeFlow.finish();

                    break;
                }

                // A forced update gives type 1; anything else, including a null ver, gives 0.
                int updateType = ver != null && ver.forceUpdate ? 1 : 0;

                // The install listener is registered only for type 0, before update info is
                // requested.
                if (updateType == 0) {
                    um.registerInstallListener(activity);
                }

                // Asynchronous update-info request. The success listener receives the type,
                // manager and flow; the failure listener receives the version info and flow.
                appUtil.getAppUpdateInfo()
                        .addOnSuccessListener(new UpdateCheckSuccessListener(um, activity, updateType, appUtil, activeFlow, ver))
                        .addOnFailureListener(new UpdateCheckFailureListener(um, activity, ver, activeFlow, 0));

                break;
            }

            case 3: {
                EditProfileActivity vm = (EditProfileActivity) ownerRef;

                EditText usernameInputField = (EditText) inputRef;

                // Every "@" is stripped, so typing "@ann" or "ann" gives the same value. The field
                // itself is not null-checked here.
                String raw = usernameInputField.getText()
                        .toString()
                        .replace("@", "");

                // The regex also rejects tabs and other whitespace, e.g. "an n" or "an\tn".
                if (raw.contains(" ") || raw.matches(".*\\s+.*")) {

                    Toast.makeText(vm, "Username cannot contain spaces", Toast.LENGTH_SHORT).show();
                    break;
                }

                // Lowercasing uses Locale.ROOT so the result does not depend on the device
                // language, e.g. "Ann" becomes "ann".
                String clean = com.belrotro.sangfy.security.InputSanitizer.sanitizeSearchQuery(raw.trim())
                        .toLowerCase(Locale.ROOT);

                // Length is measured on the sanitized, lowercased value, so "ab" is rejected.
                if (clean.isEmpty() || clean.length() < 3) {

                    Toast.makeText(vm, "Username must be at least 3 characters", Toast.LENGTH_SHORT).show();
                    break;
                }

                // Availability flag held in a one-element array and read at click time, so a value
                // written after construction is seen.
                boolean[] isTakenState =
                        (boolean[]) extraRef;

                String oldUsername = (String) valueRef;

                // Blocked only when the flag is false and the name differs from the current one.
                // Re-saving one's own username passes whatever the flag holds.
                if (!isTakenState[0] && !clean.equalsIgnoreCase(oldUsername)) {

                    Toast.makeText(
                                    vm,
                                    "❌ @" + clean + " is already taken. Please pick an available username.",
                                    Toast.LENGTH_SHORT
                            )
                            .show();

                    break;
                }

                TextView usernameSaveBtn = (TextView) viewRef;

                usernameSaveBtn.setEnabled(false);

                // The activity's username and its label are updated right away with the "@"
                // prefix, while the bare name is what gets saved.
                vm.username = "@" + clean;
                vm.usernameValueView.setText(vm.username);

                vm.saveProfileField(clean, "username");

                // The old entry in the usernames collection is deleted only if there was one and
                // it changed ignoring case. Old "ann" and new "ann" deletes nothing. The delete is
                // not awaited.
                if (!oldUsername.isEmpty()
                        && !oldUsername.equalsIgnoreCase(clean)) {

                    vm.db.collection("usernames")
                            .document(oldUsername)
                            .delete();
                }

                Toast.makeText(vm, "Username updated ✨", Toast.LENGTH_SHORT).show();

                ((Dialog) dataRef).dismiss();

                break;
            }

            case 4: {
                FeedAdapter2 adapter = (FeedAdapter2) ownerRef;

                String currentUid = (String) valueRef;

                // Both ids are needed because they form the Firestore document paths below.
                if (currentUid == null) {
                    break;
                }

                String targetUid = (String) inputRef;

                if (targetUid == null) {
                    break;
                }

                // Local sets are updated first and the follow button hidden immediately, before
                // any write completes.
                adapter.hiddenFollowIds.add(targetUid);
                adapter.followedUserIds.add(targetUid);

                PostViewHolder2 vvv = (PostViewHolder2) extraRef;
                vvv.followButton.setVisibility(View.GONE);

                // The same map is written to both the following and followers documents. The
                // server timestamps are filled in by Firestore, while createdAtMillis is the
                // device clock.
                Map<String, Object> d = new HashMap<>();
                d.put("createdAt", FieldValue.serverTimestamp());
                d.put("createdAtMillis", System.currentTimeMillis());
                d.put("timestamp", FieldValue.serverTimestamp());

                // All writes in this case are issued without listeners, so the UI change does not
                // wait on them.
                FirebaseFirestore.getInstance()
                        .collection("users")
                        .document(currentUid)
                        .collection("following")
                        .document(targetUid)
                        .set(d);

                String todayDate =
                        DailyUsageTracker.getTodayDate();

                Map<String, Object> followUpdate =
                        new HashMap<>();

                followUpdate.put("lastFollowDate", todayDate);
                followUpdate.put("lastFollowTimestamp", FieldValue.serverTimestamp());

                // Merge keeps the user document's other fields and only sets the last-follow date
                // and time.
                FirebaseFirestore.getInstance()
                        .collection("users")
                        .document(currentUid)
                        .set(followUpdate, com.google.firebase.firestore.SetOptions.merge());

                FirebaseFirestore.getInstance()
                        .collection("users")
                        .document(targetUid)
                        .collection("followers")
                        .document(currentUid)
                        .set(d);

                // Hands the target id, the acting user's id, the type "follow" and the message
                // text to FeedAdapter2.fetchUserProfile.
                FeedAdapter2.fetchUserProfile(
                        targetUid,
                        currentUid,
                        "follow",
                        "started following you",
                        currentUid,
                        null
                );

                User user = (User) dataRef;

                // Falls back to "user" when the user or its name is null, giving "Following user
                // ✨".
                String name = user != null && user.getName() != null
                        ? user.getName()
                        : "user";

                Context context = (Context) viewRef;

                Toast.makeText(
                                context,
                                TextHelper.appendAll(new StringBuilder("Following "), name, " ✨"),
                                Toast.LENGTH_SHORT
                        )
                        .show();

                // Rebinds every row rather than only this one.
                adapter.notifyDataSetChanged();

                break;
            }

            case 5: {
                RewardsActivity vm = (RewardsActivity) ownerRef;

                EditText upiInputField = (EditText) inputRef;

                String upiId = TextHelper.textOf(upiInputField);

                EditText coinsInputField = (EditText) extraRef;

                String coinsStr = TextHelper.textOf(coinsInputField);

                // Accepts a UPI ID that is non-empty, contains "@" and has at least 5 characters.
                // "a@b" fails and "ab@cd" passes.
                if (TextUtils.isEmpty(upiId) || !upiId.contains("@") || upiId.length() < 5) {

                    upiInputField.setError("Enter a valid UPI ID (e.g. name@okhdfcbank)");

                    break;
                }

                long coinsRequested;

                // Any parse failure, including empty text, a decimal or a value beyond long range,
                // gives the same message.
                try {
                    coinsRequested = Long.parseLong(coinsStr);
                } catch (Exception ex) {

                    coinsInputField.setError("Enter coins amount");

                    break;
                }

                // The checks run in order: at least 10,000, a multiple of 100, then no more than
                // the balance. For example 12,350 fails the multiple check, and 12,300 passes if
                // the balance is at least 12,300.
                if (coinsRequested < 10000L) {

                    coinsInputField.setError("Minimum withdrawal is 10,000 Coins (₹100.00)");

                    break;
                }

                if (coinsRequested % 100L != 0) {

                    coinsInputField.setError("Amount must be in multiples of 100 coins (₹1.00 INR)");

                    break;
                }

                if (coinsRequested > vm.balanceCoins) {

                    coinsInputField.setError("Insufficient coin balance!");

                    break;
                }

                MaterialButton sub = (MaterialButton) valueRef;

                // The button is disabled and its text cleared while the progress bar is shown, so
                // it cannot be tapped twice.
                sub.setEnabled(false);
                sub.setText("");

                ProgressBar lp = (ProgressBar) viewRef;
                lp.setVisibility(View.VISIBLE);

                // ANDROID_ID may be null. It is turned into "" and then left out of the request
                // parameters.
                String dId = Settings.Secure.getString(
                        vm.getContentResolver(),
                        Settings.Secure.ANDROID_ID
                );

                if (dId == null) {
                    dId = "";
                }

                final long finalCoinsRequested = coinsRequested;
                final String finalDId = dId;
                final String finalUpiId = upiId;

                final BottomSheetDialog dialogTarget =
                        (BottomSheetDialog) dataRef;

                FirebaseHelper fc = FirebaseHelper.getInstance();

                // One handler receives every outcome, including the early sign-in failure below.
                // It is given the dialog, UPI ID, amount, button and progress bar.
                UploadResultHandler handler = new UploadResultHandler(
                        vm,
                        dialogTarget,
                        finalUpiId,
                        finalCoinsRequested,
                        sub,
                        lp
                );

                // Without a signed-in user the error goes to the handler and the function is never
                // called.
                if (TextUtils.isEmpty(fc.getCurrentUid())) {
                    handler.onError("Not signed in");
                    break;
                }

                // Parameters start from the app version info map, then get the UPI ID, the coin
                // amount and, if present, the device id.
                HashMap<String, Object> params = FirebaseHelper.getAppVersionInfo();

                params.put("upiId", finalUpiId);
                params.put("coins", finalCoinsRequested);

                if (!TextUtils.isEmpty(finalDId)) {
                    params.put("deviceId", finalDId);
                }

                // Calls the requestUpiWithdrawal callable. The result goes to the handler through
                // dispatchers tagged 23 for success and 22 for failure.
                FirebaseFunctions.getDefault()
                        .callable("requestUpiWithdrawal")
                        .call(params)
                        .addOnSuccessListener(new SuccessDispatcher(handler, 23))
                        .addOnFailureListener(new FailureDispatcher(fc, handler, 22));

                break;
            }

            case 6: {
                ((BottomSheetDialog) dataRef).dismiss();

                Context context = (Context) ownerRef;

                // The sheet is already dismissed at this point, so a null context or a missing uid
                // ends silently.
                if (context == null) {
                    break;
                }

                Post post = (Post) extraRef;

                String currentUid = (String) valueRef;

                if (TextUtils.isEmpty(currentUid)) {
                    break;
                }

                Toast.makeText(context, "Adding to your story...", Toast.LENGTH_SHORT).show();

                FirebaseFirestore db = (FirebaseFirestore) inputRef;

                String[] userAvatarUrl = (String[]) viewRef;

                // Falls back to the first entry of mediaUrls when the single media URL is empty.
                String mediaUrl = post.getMediaUrl();

                if (TextUtils.isEmpty(mediaUrl)
                        && post.getMediaUrls() != null
                        && !post.getMediaUrls().isEmpty()) {

                    mediaUrl = post.getMediaUrls().get(0);
                }

                // The owner is the author's id, else the author's uid, else the post's userId. An
                // empty but non-null author id skips the uid and falls to userId.
                String ownerId = "";

                if (post.getAuthor() != null) {

                    if (post.getAuthor().getId() != null) {
                        ownerId = post.getAuthor().getId();
                    } else {
                        ownerId = post.getAuthor().getUid();
                    }
                }

                if (TextUtils.isEmpty(ownerId)) {
                    ownerId = post.getUserId();
                }

                // Treated as video if flagged, or if the URL ends in ".mp4" or contains "/video/".
                // For example ".../video/upload/a.jpg" counts as video.
                boolean isVideo =
                        post.isVideo()
                                || (mediaUrl != null
                                && (mediaUrl.endsWith(".mp4")
                                || mediaUrl.contains("/video/")));

                // With no media URL but a post id, the post document is fetched and StoryShareTask
                // takes over. With a URL, the post is shared directly. Otherwise a Toast explains
                // why nothing was shared.
                if (TextUtils.isEmpty(mediaUrl)
                        && !TextUtils.isEmpty(post.getId())) {

                    db.collection("posts")
                            .document(post.getId())
                            .get()
                            .addOnSuccessListener(new StoryShareTask(ownerId, context, db, currentUid, post, userAvatarUrl))
                            .addOnFailureListener(new ContextFailureListener(context, 5));

                } else if (!TextUtils.isEmpty(mediaUrl)) {

                    // The avatar is read from userAvatarUrl[0] here, at click time.
                    NameResolver.shareToStory(
                            context,
                            db,
                            currentUid,
                            post.getId(),
                            mediaUrl,
                            isVideo,
                            ownerId,
                            userAvatarUrl[0]
                    );

                } else {

                    Toast.makeText(
                                    context,
                                    "Cannot share post without media to story",
                                    Toast.LENGTH_SHORT
                            )
                            .show();
                }

                break;
            }

            default:
                // Any other mode passes the six slots, cast to the types yads.nw0.a expects,
                // together with the clicked view.
                yads.nw0.a(
                        (yads.nw0) ownerRef,
                        (yads.uv) inputRef,
                        (View) extraRef,
                        (yads.zv0) valueRef,
                        (yads.s52) viewRef,
                        (yads.ea4) dataRef,
                        v
                );
                break;
        }
    }
}
