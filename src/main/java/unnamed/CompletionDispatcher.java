/*
 * Runs one of six follow-up actions when a Task completes, chosen by the integer kind given at
 * construction, with target cast to the type that kind expects. A mismatched pair throws
 * ClassCastException only when the task completes, not at construction. Kind 0 reports a password
 * change on a sheet and is the only branch that reads the task's outcome; kinds 1 to 4 act on a
 * registration screen, a settings screen, an intent and a result holder, and any other kind
 * cancels a scheduled future.
 */
package unnamed;

import android.content.Intent;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.belrotro.sangfy.auth.RegisterActivity;
import com.belrotro.sangfy.ui.profile.SettingsActivity;

import java.util.concurrent.ScheduledFuture;

public final class CompletionDispatcher implements OnCompleteListener {
    /**
     * Must match kind, for example a ScheduledFuture for any kind outside 0 to 4.
     */
    public final Object target;
    public final int kind;

    public CompletionDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onComplete(Task task) {
        Object obj = this.target;
        switch (kind) {

            case 0: {
                ForgotPasswordSheet sheet = (ForgotPasswordSheet) obj;
                // Cleared before branching so the loading state ends on both success and failure.
                sheet.setSaveLoading(false);

                if (task.isSuccessful()) {
                    sheet.showStep(4);
                    // The sheet may have no context by the time the task finishes, so the toast is
                    // skipped.
                    if (sheet.getContext() != null) {
                        Toast.makeText(sheet.getContext(), "Password updated successfully in Firebase Auth! 🎉", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Extract the exception details
                    Exception exception = task.getException();

                    // Try to use the error handler if the activity is available
                    if (sheet.getActivity() != null &&
                            AppUpdateManager.getInstance().handleUpdateError(sheet.getActivity(), exception)) {
                        // The handler took care of the error
                    } else {
                        // Fallback rendering for other errors
                        String errorMsg = (exception != null) ? exception.getLocalizedMessage() : "Unknown error";
                        // Same null context guard as the success path.
                        if (sheet.getContext() != null) {
                            Toast.makeText(sheet.getContext(), "Failed to update password: " + errorMsg, Toast.LENGTH_LONG).show();
                        }
                    }
                }
                return;
            }

            case 1: {
                ((RegisterActivity) ((ActivityHolder) obj).activity).firebaseAuth.handleCompletion();
                return;
            }

            case 2:
                SettingsActivity activity = (SettingsActivity) obj;

                SessionCleaner.markOfflineAndSignOut(activity, null);

                Toast.makeText(activity, "Account and personal data deleted.", Toast.LENGTH_LONG).show();
                return;

            case 3:
                Intent i = (Intent) obj;
                IntentLauncher.completeIntent(i);
                return;

            case 4:
                ResultHolder resultHolder = (ResultHolder) obj;
                // trySetResult leaves an already completed source unchanged instead of throwing.
                resultHolder.taskSource.trySetResult(null);
                return;

            default:
                ScheduledFuture scheduledFuture = (ScheduledFuture) obj;
                // false lets a run already in progress finish and stops only runs still pending.
                scheduledFuture.cancel(false);
        }
    }
}
