/*
 * Acts as one failure callback for many unrelated tasks and picks its reaction from an integer
 * kind fixed at construction. Each branch casts target and payload to the types it needs, so
 * pairing a kind with objects of other types fails with a ClassCastException. Reactions range from
 * applying default config and writing fallback data to Firestore, to re-enabling buttons, showing
 * toasts, redirecting the login flow and passing errors to callbacks. Kind 15 has no branch of its
 * own and, like any unlisted value, reaches the default branch.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.SetOptions;
import com.belrotro.sangfy.ChatActivity;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.auth.LoginActivity;
import com.belrotro.sangfy.auth.RegisterActivity;
import com.belrotro.sangfy.models.CallModel;
import com.belrotro.sangfy.network.mail.EmailOtpSender;
import com.belrotro.sangfy.ui.messages.GroupInfoActivity;
import com.belrotro.sangfy.ui.profile.SettingsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class TaggedFailureListener implements OnFailureListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public TaggedFailureListener(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onFailure(Exception exception) {
        switch (this.kind) {
            case 0: {
                RemoteConfig config = (RemoteConfig)this.target;
                if (config.appConfig == null) {
                    // Fall back to built-in defaults when the config could not be loaded
                    config.appConfig = new AppConfig("1.0.0", "1.0.0", false, "Chatverse is currently undergoing scheduled maintenance.", 10, 50, 60, 24, null, null);
                }
                // The callback is posted through the main handler whether or not defaults were
                // just applied.
                CompositeDelegate callback = (CompositeDelegate)this.payload;
                config.mainHandler.post(new PostRunnable2(config, callback, 2));
                return;
            }
            case 1: {
                HashMap map = new HashMap();
                // Merges the target date and a server-side timestamp into the payload document;
                // merge keeps the document's other fields.
                map.put("date", (String)this.target);
                map.put("lastActiveTimestamp", FieldValue.serverTimestamp());
                SetOptions defaults = SetOptions.merge();
                ((DocumentReference)this.payload).set(map, defaults);
                return;
            }
            case 2: {
                AppUpdateManager updater = (AppUpdateManager)this.target;
                SessionActivity sessionActivity = (SessionActivity)this.payload;
                // A finishing activity gets no error handling, so nothing is shown on a screen
                // that is closing.
                if (!sessionActivity.isFinishing()) {
                    updater.handleUpdateError(sessionActivity, exception);
                }
                return;
            }
            case 3: {
                ChatActivity chatActivity = (ChatActivity)this.target;
                // Merges the payload map into this conversation's document, and a ChatListener is
                // attached to the write's completion.
                chatActivity.firestore.collection("conversations").document(chatActivity.conversationId).set((HashMap)this.payload, SetOptions.merge())
                        .addOnCompleteListener(new ChatListener(chatActivity, 1));
                return;
            }
            case 4: {
                // The toast puts an @ before the payload handle, e.g. "Failed to find user @sam".
                String string = "Failed to find user @" + (String)this.payload;
                Toast.makeText((Context)this.target, string, Toast.LENGTH_SHORT).show();
                return;
            }
            case 5: {
                // TextUtils.isEmpty is true for null and for an empty string, so the placeholder
                // is set only in those cases and the view is left alone otherwise.
                boolean bl = TextUtils.isEmpty((String)this.target);
                if (!bl) return;
                ((ImageView)this.payload).setImageResource(R.drawable.bg_image_placeholder);
                return;
            }
            case 6: {
                // The attempt is logged before the callback runs, and a null exception message is
                // replaced by a fixed retry prompt.
                EmailOtpService.logAttempt((String)this.target);
                String message = exception.getMessage() != null ? exception.getMessage() : "Verification code could not be processed. Please try again.";
                ((EmailOtpSender.OtpVerifyCallback)this.payload).onFailure(message);
                return;
            }
            case 7: {
                int n2 = GroupInfoActivity.REQUEST_CODE;
                GroupInfoActivity groupInfoActivity = (GroupInfoActivity)this.target;
                TextView addButton = (TextView)this.payload;
                // Re-enables the button and restores its label so the user can try again.
                addButton.setEnabled(true);
                addButton.setText("Add Selected Members");
                String string = "Failed: " + exception.getMessage();
                Toast.makeText(groupInfoActivity, string, Toast.LENGTH_SHORT).show();
                return;
            }
            case 8: {
                int n2 = LoginActivity.DEFAULT_STATE;
                LoginActivity loginActivity = (LoginActivity)this.target;
                // This failure is treated as a profile that still needs setup. Loading stops, and
                // registration opens with social-signup and complete-profile flags plus the
                // account's email and display name.
                loginActivity.setLoadingState(false);
                exception.getMessage();
                Toast.makeText(loginActivity, "Please complete your profile setup! \u2728", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(loginActivity, RegisterActivity.class);
                intent.putExtra("IS_SOCIAL_SIGNUP", true);
                intent.putExtra("COMPLETE_PROFILE", true);
                FirebaseUser user = (FirebaseUser)this.payload;
                intent.putExtra("EXTRA_EMAIL", user.getEmail());
                intent.putExtra("EXTRA_DISPLAY_NAME", user.getDisplayName());
                // The photo extra is added only when the account has a photo address, so
                // registration may receive none.
                if (user.getPhotoUrl() != null) {
                    intent.putExtra("EXTRA_PHOTO_URL", user.getPhotoUrl().toString());
                }
                loginActivity.startActivity(intent);
                // Finishing the login screen takes it off the back stack.
                loginActivity.finish();
                return;
            }
            case 9: {
                ResultCallback2 callback = (ResultCallback2)this.payload;
                // FirebaseHelper turns the exception into a message before it reaches the
                // callback's onError.
                String errorMessage = FirebaseHelper.getErrorMessage(exception);
                callback.onError(errorMessage);
                return;
            }
            case 10: {
                View view = (View)this.target;
                if (view == null) return;
                boolean bl = ((ArrayList)this.payload).isEmpty();
                // The view shows only when the payload list
                // is empty.
                int n2 = bl ? View.VISIBLE : View.GONE;
                view.setVisibility(n2);
                return;
            }
            case 11: {
                ProfileFragment profileFragment = (ProfileFragment)this.target;
                // Reads the user's document by uid again, with ProfileLoadListener3 handling
                // success and RefreshFailureListener handling failure.
                profileFragment.firestore.collection("users").document(((FirebaseUser)this.payload).getUid()).get()
                        .addOnSuccessListener(new ProfileLoadListener3(profileFragment, 0))
                        .addOnFailureListener(new RefreshFailureListener(profileFragment, 1));
                return;
            }
            case 12: {
                int n2 = SettingsActivity.NO_ACTION;
                SettingsActivity settingsActivity = (SettingsActivity)this.target;
                View submitButton = (View)this.payload;
                // The submit button may be null; when present it is re-enabled before the error
                // toast appears.
                if (submitButton != null) {
                    submitButton.setEnabled(true);
                }
                String string = "Failed to submit report: " + exception.getMessage();
                Toast.makeText(settingsActivity, string, Toast.LENGTH_SHORT).show();
                return;
            }
            case 13: {
                int n3 = SettingsActivity.NO_ACTION;
                View view = (View)this.target;
                if (view != null) {
                    // Shows the target view and hides the list (GONE). Either one
                    // may be null.
                    view.setVisibility(View.VISIBLE);
                }
                View list = (RecyclerView)this.payload;
                if (list == null) return;
                list.setVisibility(View.GONE);
                return;
            }
            case 14: {
                CallModel callModel = (CallModel)this.target;
                // The status is set to calling before the model becomes a map, so the merged write
                // carries that status.
                callModel.setStatus("calling");
                Map<String, Object> map = callModel.toMap();
                ((DocumentReference)this.payload).set(map, SetOptions.merge()).addOnSuccessListener(new SuccessHandler(5));
                return;
            }
            case 16: {
                // Registration's profile batch failed (RegisterActivity.saveProfile).
                ((ProfileSaveCallback) this.target).onFailure(exception);
                return;
            }
            default: {
                TotpManager totpManager = (TotpManager)this.target;
                Context context = (Context)this.payload;
                if (context != null) {
                    // A failed lookup of the app name is ignored and leaves the previous issuer
                    // in place.
                    try {
                        TotpConfig setupConfig = totpManager.config;
                        String string = context.getString(R.string.app_name);
                        setupConfig.issuer = string;
                    } catch (Exception exception6) {}
                }
                // The manager is marked initialized even when the context is null or the name
                // lookup fails.
                totpManager.initialized = true;
            }
        }
    }
}
