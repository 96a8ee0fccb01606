/*
 * Completes a TaskCompletionSource with the result's fid once a status result arrives in state 3,
 * 4 or 5. Exceptions are not handled here: handleException always returns false, and so does
 * handleResult for any other state.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskResultAdapter implements InstallationStateListener {
    public final TaskCompletionSource resultSource;

    public TaskResultAdapter(TaskCompletionSource resultSource) {
        this.resultSource = resultSource;
    }

    @Override
    public final boolean handleException(Exception e) {
        return false;
    }

    @Override
    public final boolean handleResult(StatusResult result) {
        int state = result.registrationStatus;
        // Only states 3, 4 and 5 complete the task with the installation id. trySetResult ignores any
        // later completion.
        if (state == 3 || state == 4 || state == 5) {
            resultSource.trySetResult(result.fid);
            return true;
        }
        return false;
    }
}
