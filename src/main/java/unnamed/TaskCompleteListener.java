/*
 * Handles the completion of a Play services task by running one of several follow-up routines,
 * chosen by the integer kind given at construction. Each kind expects particular types in target
 * and argument and casts them only when the task finishes, so a listener built with the wrong
 * objects fails inside onComplete. The branches cover account deactivation, FcmIntentService
 * intent completion, login success and failure counting, token storage, checks of an email's
 * sign-in methods, a user reload, splash-screen routing, and two stages that pass a task's outcome
 * to a TaskCompletionSource.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.auth.SignInMethodQueryResult;
import com.belrotro.sangfy.MainActivity;
import com.belrotro.sangfy.SplashActivity;
import com.belrotro.sangfy.auth.LoginActivity;
import com.belrotro.sangfy.auth.RegisterActivity;
import com.belrotro.sangfy.ui.profile.AccountCenterActivity;
import com.belrotro.sangfy.ui.profile.SettingsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class TaskCompleteListener implements OnCompleteListener {
    /**
     * Per-kind extra value, such as a dialog, an Intent, a login identifier, a FirebaseUser, an
     * email or the body task.
     */
    public final Object argument;
    /**
     * Per-kind owner, usually the activity or service to act on, or a TaskCompletionSource for the
     * last two stages.
     */
    public final Object target;
    /**
     * Values 0 through 7 select named branches; any other value, for example 8, runs the default
     * branch.
     */
    public final int kind;
    public TaskCompleteListener(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onComplete(Task task) {
        // Only the kind 4 branch assigns this, and it stays null when the sign-in method query
        // fails or has no result.
        List signInMethods = null;
        switch(this.kind){
            case 0: {
                BottomSheetDialog reasonDialog = (BottomSheetDialog)this.argument;
                AccountCenterActivity parentActivity = (AccountCenterActivity)this.target;
                // The dialog is dismissed before the outcome is checked, so it closes on failure
                // as well as on success.
                if(reasonDialog.isShowing()) reasonDialog.dismiss();
                if(!task.isSuccessful()) {
                    Toast.makeText(parentActivity, "Could not deactivate your account. Please try again.", Toast.LENGTH_LONG).show();
                    break;
                }
                parentActivity.auth.signOut();
                // Google users are also signed out of the Google client, in addition to
                // FirebaseAuth.
                if(parentActivity.isGoogleUser) GoogleSignIn.getClient(parentActivity, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut();
                Toast.makeText(parentActivity, "Your account has been deactivated. Log in anytime to reactivate! \ud83d\udc4b", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(parentActivity, LoginActivity.class);
                // NEW_TASK with CLEAR_TASK empties the back stack, so Back cannot return to the
                // account center after deactivation.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                parentActivity.startActivity(intent);
                parentActivity.finish();
                break;
            }
            case 1: {
                FcmIntentService fcmIntentService = (FcmIntentService)this.target;
                Intent intent1 = (Intent)this.argument;
                // The service's intent is finished whatever the task's outcome, because the task
                // is never inspected here.
                fcmIntentService.finishIntent(intent1);
                break;
            }
            case 2: {
                LoginActivity loginActivity = (LoginActivity)this.target;
                boolean result = task.isSuccessful();
                String value = (String)this.argument;
                String key = "device";
                if (result) {
                    RateLimiter.getInstance();
                    if (!value.trim().isEmpty()) {
                        key = value.trim().toLowerCase(Locale.ROOT);
                    }
                    // Success removes both the stored failure history and any lockout for this
                    // key.
                    loginActivity.getSharedPreferences("sangfy_bot_protection", 0).edit()
                        .remove("login_fail_ts_" + key)
                        .remove("login_lockout_" + key)
                        .apply();
                    RateLimiter.getInstance();
                    RateLimiter.resetRateLimit("login", value);
                    loginActivity.checkUserDocument(loginActivity.firebaseAuth.getCurrentUser());
                } else {
                    // On failure the loading state is cleared first, before the failure
                    // bookkeeping.
                    loginActivity.setLoadingState(false);
                    RateLimiter.getInstance();
                    if (!value.trim().isEmpty()) {
                        key = value.trim().toLowerCase(Locale.ROOT);
                    }
                    SharedPreferences prefs = loginActivity.getSharedPreferences("sangfy_bot_protection", 0);
                    String failKey = FirestoreQueries.concat("login_fail_ts_", key);
                    String failures = prefs.getString(failKey, "");
                    long now = System.currentTimeMillis();
                    // The list is rebuilt rather than appended to. It starts with now, and only
                    // recent older entries are copied after it, so expired timestamps drop out of
                    // storage.
                    StringBuilder builder = new StringBuilder();
                    builder.append(now);
                    // Keep only failures from the last 15 minutes, counting the current one
                    int count;
                    if (!TextUtils.isEmpty(failures)) {
                        String[] timestamps = failures.split(",");
                        // Example with stored "now-60000,now-1000000,abc": the first entry is 60 s
                        // old and is kept, the second is older than 900000 ms and is dropped, and
                        // "abc" is skipped by the NumberFormatException catch. The count is then 2
                        // and "now,now-60000" is saved.
                        count = 1;
                        for (String timestamp : timestamps) {
                            try {
                                long time = Long.parseLong(timestamp.trim());
                                if (now - time < 900000L) {
                                    builder.append(",");
                                    builder.append(time);
                                    count++;
                                }
                            } catch (NumberFormatException e) {}
                        }
                    } else {
                        // With no stored history, only the current failure counts.
                        count = 1;
                    }
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString(failKey, builder.toString());
                    // Five failures lock the login out for five minutes
                    if (count >= 5) {
                        // With four recent failures already stored, this one makes count 5, and
                        // the lockout key gets now plus 300000 ms.
                        editor.putLong(FirestoreQueries.concat("login_lockout_", key), now + 300000L);
                    }
                    editor.apply();
                    // The attempt is also recorded with RateLimiter, passing a MultiTask of kind 9
                    // that carries the activity, the identifier and this task.
                    RateLimiter.getInstance().recordAttempt("login", value, new MultiTask(loginActivity, value, task, 9));
                }
                break;
            }
            case 3: {
                MainActivity mainActivity = (MainActivity)this.target;
                // A failed task or a null result writes nothing.
                if (task.isSuccessful() && task.getResult() != null) {
                    Object[] values = new Object[]{(String) task.getResult()};
                    HashMap updates = new HashMap<>();
                    // arrayUnion adds the string only if it is not already in the array, so
                    // repeated completions do not create duplicates. The merge keeps the profile
                    // document's other fields.
                    updates.put("fcmTokens", FieldValue.arrayUnion(values));
                    mainActivity.firestore
                        .collection("users")
                        .document(((FirebaseUser) this.argument).getUid())
                        .collection("private")
                        .document("profile")
                        .set(updates, SetOptions.merge());
                }
                break;
            }
            case 4: {
                RegisterActivity registerActivity = (RegisterActivity)this.target;
                // The button is restored before any branching, so every outcome re-enables it.
                registerActivity.step1ContinueButton.setEnabled(true);
                registerActivity.step1ContinueButton.setText("Continue");
                if (task.isSuccessful() && task.getResult() != null) {
                    signInMethods = ((SignInMethodQueryResult) task.getResult()).getSignInMethods();
                }
                String currentEmail = (String)this.argument;
                // A failed query is treated the same as an email with no sign-in methods, and both
                // go to email verification.
                if (signInMethods == null || signInMethods.isEmpty()) {
                    registerActivity.showEmailVerification(currentEmail);
                } else if (signInMethods.contains("google.com")) {
                    registerActivity.emailInput.setError("This email uses Google Sign-In. Please click 'Continue with Google'.");
                    registerActivity.emailInput.requestFocus();
                    Toast.makeText(registerActivity, "This email uses Google Sign-In. Please click 'Continue with Google' below! \ud83c\udf10", Toast.LENGTH_LONG).show();
                } else {
                    // Methods other than google.com, such as a password account, still continue to
                    // verification with a notice.
                    Toast.makeText(registerActivity, "Authentication account detected. Completing profile with same UID.", Toast.LENGTH_SHORT).show();
                    registerActivity.showEmailVerification(currentEmail);
                }
                break;
            }
            case 5: {
                SettingsActivity settingsActivity = (SettingsActivity)this.target;
                // The reload starts whatever this task's outcome was. Its completion goes to a
                // CompletionDispatcher of kind 2 holding the settings activity.
                Task updateTask = ((FirebaseUser)this.argument).reload();
                updateTask.addOnCompleteListener(new CompletionDispatcher(settingsActivity, 2));
                break;
            }
            case 6: {
                SplashActivity splashActivity = (SplashActivity)this.target;
                Intent intent;
                // A failed read, a null result or a missing user document all send the user to
                // profile completion in RegisterActivity.
                if (task.isSuccessful() && task.getResult() != null && ((DocumentSnapshot) task.getResult()).exists()) {
                    DocumentSnapshot userDoc = (DocumentSnapshot) task.getResult();
                    RewardsCallbackHandler rewardsCallbackHandler = RewardsCallbackHandler.getInstance();
                    FirebaseUser user = (FirebaseUser) this.argument;
                    AppealInfo appealInfo = rewardsCallbackHandler.parseBanStatus(userDoc, user.getUid());
                    // A restricted user is signed out and sent to LoginActivity with the ban or
                    // suspension details as extras. The return skips the shared navigation at the
                    // end of this branch.
                    if (appealInfo.isRestricted()) {
                        FirebaseAuth.getInstance().signOut();
                        Intent loginIntent = new Intent(splashActivity, LoginActivity.class);
                        loginIntent.putExtra("EXTRA_IS_SUSPENDED", appealInfo.isSuspended);
                        loginIntent.putExtra("EXTRA_IS_BANNED", appealInfo.isBanned);
                        loginIntent.putExtra("EXTRA_BAN_REASON", appealInfo.banReason);
                        loginIntent.putExtra("EXTRA_SUSPENDED_UNTIL", appealInfo.suspendedUntil);
                        loginIntent.putExtra("EXTRA_REMAINING_FORMATTED", appealInfo.remainingFormatted);
                        loginIntent.putExtra("EXTRA_LIFTS_FORMATTED", appealInfo.liftsFormatted);
                        loginIntent.putExtra("EXTRA_USER_ID", appealInfo.userId);
                        splashActivity.startActivity(loginIntent);
                        splashActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        splashActivity.finish();
                        return;
                    }
                    Boolean twoFactorEnabled = userDoc.getBoolean("isTwoFactorEnabled");
                    if (Boolean.TRUE.equals(twoFactorEnabled)) {
                        SessionManager.getInstance();
                        String uid = user.getUid();
                        boolean verified;
                        // The verification flag is stored per uid in the session preferences. A
                        // null uid or a missing flag counts as unverified, which forces a sign-out
                        // and a login that asks for two-factor verification.
                        if (uid == null) {
                            verified = false;
                        } else {
                            verified = splashActivity.getSharedPreferences("sangfy_session_prefs", 0)
                                .getBoolean("is_2fa_verified_".concat(uid), false);
                        }
                        if (!verified) {
                            FirebaseAuth.getInstance().signOut();
                            Intent loginIntent = new Intent(splashActivity, LoginActivity.class);
                            loginIntent.putExtra("EXTRA_2FA_REQUIRED", true);
                            splashActivity.startActivity(loginIntent);
                            splashActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            splashActivity.finish();
                            return;
                        }
                    }
                    String s = userDoc.getString("username");
                    Boolean pc = userDoc.getBoolean("isProfileComplete");
                    // isProfileComplete false sends the user to RegisterActivity. If it is null
                    // and the username is non-blank, the user goes to MainActivity and the flag is
                    // backfilled. If it is true but the username is blank, the user still goes to
                    // RegisterActivity.
                    if (!Boolean.FALSE.equals(pc) && s != null && !s.trim().isEmpty()) {
                        if (pc == null) {
                            // Navigation does not wait for this update to finish.
                            userDoc.getReference().update("isProfileComplete", Boolean.TRUE);
                        }
                        intent = new Intent(splashActivity, MainActivity.class);
                    } else {
                        intent = new Intent(splashActivity, RegisterActivity.class);
                        intent.putExtra("IS_SOCIAL_SIGNUP", true);
                        intent.putExtra("COMPLETE_PROFILE", true);
                    }
                } else {
                    intent = new Intent(splashActivity, RegisterActivity.class);
                    intent.putExtra("IS_SOCIAL_SIGNUP", true);
                    intent.putExtra("COMPLETE_PROFILE", true);
                }
                // Every path that did not return earlier navigates here with the intent chosen
                // above.
                splashActivity.startActivity(intent);
                splashActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                splashActivity.finish();
                break;
            }
            case 7: {
                // The transaction's writes have landed: the body's result completes the transaction's task.
                TaskCompletionSource completionSource = (TaskCompletionSource)this.target;
                // The argument is the body task, and its result becomes the source's result. On
                // failure, this task's exception is used.
                if(task.isSuccessful()) completionSource.setResult(((Task)this.argument).getResult());
                else completionSource.setException(task.getException());
                break;
            }
            default: {
                // The transaction body's task finished. FirebaseFirestore.runTransaction (the Firestore
                // stand-in) applies a transaction's writes together, in place of the client's commit
                // request, so the body's outcome is handed on as the commit's.
                TaskCompletionSource completionSource = (TaskCompletionSource)this.target;
                if(!task.isSuccessful()) completionSource.setException(task.getException());
                else new TaskCompleteListener(7, completionSource, task).onComplete(task);
                break;
            }
        }
    }
}
