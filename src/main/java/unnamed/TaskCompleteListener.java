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
    public final Object argument;
    public final Object target;
    public final int kind;
    public TaskCompleteListener(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onComplete(Task task) {
        List signInMethods = null;
        switch(this.kind){
            case 0: {
                BottomSheetDialog reasonDialog = (BottomSheetDialog)this.argument;
                AccountCenterActivity parentActivity = (AccountCenterActivity)this.target;
                if(reasonDialog.isShowing()) reasonDialog.dismiss();
                parentActivity.auth.signOut();
                if(parentActivity.isGoogleUser) GoogleSignIn.getClient(parentActivity, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut();
                Toast.makeText(parentActivity, "Your account has been deactivated. Log in anytime to reactivate! \ud83d\udc4b", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(parentActivity, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                parentActivity.startActivity(intent);
                parentActivity.finish();
                break;
            }
            case 1: {
                FcmIntentService fcmIntentService = (FcmIntentService)this.target;
                Intent intent1 = (Intent)this.argument;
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
                    loginActivity.getSharedPreferences("sangfy_bot_protection", 0).edit()
                        .remove("login_fail_ts_" + key)
                        .remove("login_lockout_" + key)
                        .apply();
                    RateLimiter.getInstance();
                    RateLimiter.resetRateLimit("login", value);
                    loginActivity.checkUserDocument(loginActivity.firebaseAuth.getCurrentUser());
                } else {
                    loginActivity.setLoadingState(false);
                    RateLimiter.getInstance();
                    if (!value.trim().isEmpty()) {
                        key = value.trim().toLowerCase(Locale.ROOT);
                    }
                    SharedPreferences prefs = loginActivity.getSharedPreferences("sangfy_bot_protection", 0);
                    String failKey = FirestoreQueries.concat("login_fail_ts_", key);
                    String failures = prefs.getString(failKey, "");
                    long now = System.currentTimeMillis();
                    StringBuilder builder = new StringBuilder();
                    builder.append(now);
                    // Keep only failures from the last 15 minutes, counting the current one
                    int count;
                    if (!TextUtils.isEmpty(failures)) {
                        String[] timestamps = failures.split(",");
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
                        count = 1;
                    }
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString(failKey, builder.toString());
                    // Five failures lock the login out for five minutes
                    if (count >= 5) {
                        editor.putLong(FirestoreQueries.concat("login_lockout_", key), now + 300000L);
                    }
                    editor.apply();
                    RateLimiter.getInstance().recordAttempt("login", value, new MultiTask(loginActivity, value, task, 9));
                }
                break;
            }
            case 3: {
                MainActivity mainActivity = (MainActivity)this.target;
                if (task.isSuccessful() && task.getResult() != null) {
                    Object[] values = new Object[]{(String) task.getResult()};
                    HashMap updates = new HashMap<>();
                    updates.put("fcmTokens", FieldValue.arrayUnion(values));
                    mainActivity.firestore
                        .collection("users")
                        .document(((FirebaseUser) this.argument).info.uid)
                        .collection("private")
                        .document("profile")
                        .set(updates, SetOptions.MERGE);
                }
                break;
            }
            case 4: {
                RegisterActivity registerActivity = (RegisterActivity)this.target;
                registerActivity.step1ContinueButton.setEnabled(true);
                registerActivity.step1ContinueButton.setText("Continue");
                if (task.isSuccessful() && task.getResult() != null) {
                    signInMethods = ((SignInMethodQueryResult) task.getResult()).signInMethods;
                }
                String currentEmail = (String)this.argument;
                if (signInMethods == null || signInMethods.isEmpty()) {
                    registerActivity.showEmailVerification(currentEmail);
                } else if (signInMethods.contains("google.com")) {
                    registerActivity.emailInput.setError("This email uses Google Sign-In. Please click 'Continue with Google'.");
                    registerActivity.emailInput.requestFocus();
                    Toast.makeText(registerActivity, "This email uses Google Sign-In. Please click 'Continue with Google' below! \ud83c\udf10", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(registerActivity, "Authentication account detected. Completing profile with same UID.", Toast.LENGTH_SHORT).show();
                    registerActivity.showEmailVerification(currentEmail);
                }
                break;
            }
            case 5: {
                SettingsActivity settingsActivity = (SettingsActivity)this.target;
                Task updateTask = ((FirebaseUser)this.argument).reload();
                updateTask.addOnCompleteListener(new CompletionDispatcher(settingsActivity, 2));
                break;
            }
            case 6: {
                SplashActivity splashActivity = (SplashActivity)this.target;
                Intent intent;
                if (task.isSuccessful() && task.getResult() != null && ((DocumentSnapshot) task.getResult()).exists()) {
                    DocumentSnapshot userDoc = (DocumentSnapshot) task.getResult();
                    RewardsCallbackHandler rewardsCallbackHandler = RewardsCallbackHandler.getInstance();
                    FirebaseUser user = (FirebaseUser) this.argument;
                    AppealInfo appealInfo = rewardsCallbackHandler.parseBanStatus(userDoc, user.info.uid);
                    if (appealInfo.isRestricted()) {
                        FirebaseAuth.getInstance().signOut();
                        Intent loginIntent = new Intent(splashActivity, LoginActivity.class);
                        loginIntent.putExtra("EXTRA_IS_SUSPENDED", appealInfo.isSuspended);
                        loginIntent.putExtra("EXTRA_IS_BANNED", appealInfo.isBanned);
                        loginIntent.putExtra("EXTRA_BAN_REASON", appealInfo.banReason);
                        loginIntent.putExtra("EXTRA_SUSPENDED_UNTIL", appealInfo.suspendedUntil);
                        loginIntent.putExtra("EXTRA_REMAINING_FORMATTED", appealInfo.remainingFormatted);
                        loginIntent.putExtra("EXTRA_LIFTS_FORMATTED", appealInfo.liftsFormatted);
                        splashActivity.startActivity(loginIntent);
                        splashActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        splashActivity.finish();
                        return;
                    }
                    Boolean twoFactorEnabled = userDoc.getBoolean("isTwoFactorEnabled");
                    if (Boolean.TRUE.equals(twoFactorEnabled)) {
                        SessionManager.getInstance();
                        String uid = user.info.uid;
                        boolean verified;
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
                    if (!Boolean.FALSE.equals(pc) && s != null && !s.trim().isEmpty()) {
                        if (pc == null) {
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
                splashActivity.startActivity(intent);
                splashActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                splashActivity.finish();
                break;
            }
            case 7: {
                QueryTargetState queryTargetState = (QueryTargetState)this.target;
                if(task.isSuccessful()) ((TaskCompletionSource) queryTargetState.completionSource).setResult(((Task)this.argument).getResult());
                else queryTargetState.handleFailure(task);
                break;
            }
            default: {
                QueryTargetState queryTargetState = (QueryTargetState)this.target;
                DocumentLookup transItem = (DocumentLookup)this.argument;
                if(!task.isSuccessful()) queryTargetState.handleFailure(task);
                else {
                    Preconditions2.check(!transItem.enabled, "A transaction object cannot be used after its update callback has been invoked.");
                    FirebaseFirestoreException lastError = transItem.lastError;
                    Task continueWithTask;
                    if(lastError != null) {
                        continueWithTask = Tasks.forException(lastError);
                    } else {
                        Set keySet = transItem.documents.keySet();
                        HashSet hashset = new HashSet<>(keySet);
                        for (MutationKey mutation : (ArrayList<MutationKey>) transItem.pendingKeys) {
                            hashset.remove(mutation.key);
                        }
                        // Documents that were read but not written are verified against their read version
                        for (DocumentId documentId : (HashSet<DocumentId>) hashset) {
                            ArrayList list2 = transItem.pendingKeys;
                            DocumentState document = (DocumentState) transItem.documents.get(documentId);
                            PreconditionState precondition = !transItem.knownKeys.contains(documentId) && document != null
                                ? document.equals(DocumentState.NONE) ? PreconditionState.exists(false) : new PreconditionState(document, null)
                                : PreconditionState.NONE;
                            list2.add(new WriteOperation(documentId, precondition));
                        }
                        transItem.enabled = true;
                        CommitPipeline transactionRunner = transItem.persistence;
                        ArrayList keys = transItem.pendingKeys;
                        BaseBehavior b = CommitRequestMessage.newBuilder();
                        String database = (String)transactionRunner.serializer.databaseName;
                        b.copyOnWrite();
                        CommitRequestMessage.setDatabase((CommitRequestMessage)b.instance, database);
                        for (MutationKey item : (ArrayList<MutationKey>) keys) {
                            WriteProto proto = transactionRunner.serializer.encodeMutation(item);
                            b.copyOnWrite();
                            CommitRequestMessage.addWrites((CommitRequestMessage)b.instance, proto);
                        }
                        CommitService transServiceDependency = transactionRunner.channel;
                        MessageActionController commitMethodField = MethodDescriptorHolder.commitMethod;
                        if(commitMethodField == null) {
                            synchronized(MethodDescriptorHolder.class) {
                                commitMethodField = MethodDescriptorHolder.commitMethod;
                                if(commitMethodField == null) {
                                    MethodDescriptorBuilder methodDescriptorBuilder = MessageActionController.newBuilder();
                                    methodDescriptorBuilder.type = CallType.UNARY;
                                    methodDescriptorBuilder.fullName = MessageActionController.fullMethodName("google.firestore.v1.Firestore", "Commit");
                                    methodDescriptorBuilder.sampled = true;
                                    CommitRequestMessage defaultRequest = CommitRequestMessage.getDefaultInstance();
                                    MarshallerRegistry marshallerRegistry = MarshallerHolder.registry;
                                    methodDescriptorBuilder.requestMarshaller = new InstanceHolder(defaultRequest);
                                    EmptyMessage outputType = EmptyMessage.getDefaultInstance();
                                    methodDescriptorBuilder.responseMarshaller = new InstanceHolder(outputType);
                                    commitMethodField = MethodDescriptorHolder.commitMethod = methodDescriptorBuilder.build();
                                }
                            }
                        }
                        CommitRequestMessage commitRequest = (CommitRequestMessage)b.build();
                        TaskCompletionSource taskCompletionSource = new TaskCompletionSource<>();
                        CallProvider callProvider = transServiceDependency.callProvider;
                        ((Task) callProvider.channelTask).continueWithTask(((TaskQueue) callProvider.queue).executor, new CallContinuation(11, callProvider, commitMethodField))
                            .addOnCompleteListener(transServiceDependency.workerQueue.executor, new TaskCompleteHandler2(transServiceDependency, taskCompletionSource, commitRequest, 4));
                        continueWithTask = taskCompletionSource.getTask().continueWith(transactionRunner.workerQueue.executor, new FollowListCallback(transactionRunner, 3))
                            .continueWithTask(BackgroundExecutors.DIRECT, new MultiDispatchAdapter(13));
                    }
                    continueWithTask.addOnCompleteListener(((TaskQueue) queryTargetState.queue).executor, new TaskCompleteListener(7, queryTargetState, task));
                }
                break;
            }
        }
    }
}
