/*
 * Completion listener for the sign-in flow of LoginActivity, with the behaviour chosen by mode.
 * mode 0 looks at the task's outcome: on success the current FirebaseAuth user goes to
 * checkUserDocument, and on failure the loading state is cleared and a long toast shows the error.
 * Any other mode launches the Google sign-in intent through the activity's result launcher.
 */
package unnamed;

import android.content.Intent;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.belrotro.sangfy.auth.LoginActivity;

public final class LoginCompleteListener implements OnCompleteListener {

    public final int mode;

    public final LoginActivity activity;

    public LoginCompleteListener(LoginActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task task) {
        switch (mode) {
            case 0:
                LoginActivity activity = this.activity;
                final int defaultState = LoginActivity.DEFAULT_STATE;
                activity.getClass();
                if (task.isSuccessful()) {
                    activity.checkUserDocument(activity.firebaseAuth.getCurrentUser());
                } else {
                    activity.setLoadingState(false);
                    // Uses the exception's localized message when there is an exception, and a
                    // fixed fallback text otherwise.
                    String message = task.getException() != null ? task.getException().getLocalizedMessage() : "Google Firebase auth failed";
                    Toast.makeText(activity, "Authentication failed: " + message, Toast.LENGTH_LONG).show();
                }
                break;
            default:
                LoginActivity activity2 = this.activity;
                // The task's success is not checked, so the intent is launched on any completion.
                Intent intent = activity2.googleSignInClient.getSignInIntent();
                activity2.loginResultLauncher.launch(intent);
                break;
        }
    }
}
