/*
 * Failure listener with two behaviours, chosen by `kind`. Kind 0 passes the exception to a
 * `TaskCompletionSource` when one is set, failing the task it controls. Other kinds show a toast
 * from the 2FA fragment held by a `CompositeCallback`, and only while that fragment is added,
 * because a fragment that is not attached has no context for the toast.
 */
package unnamed;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskFailureHandler implements OnFailureListener {
    public final int kind;
    public final Object target;

    public TaskFailureHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFailure(Exception exc) {
        switch (this.kind) {
            case 0:
                TaskCompletionSource configHolder = (TaskCompletionSource) this.target;
                if (configHolder != null) {
                    configHolder.setException(exc);
                    return;
                }
                return;
            default:
                Fragment fragment = (TwoFactorFragment) ((CompositeCallback) this.target).delegate;
                if (fragment.isAdded()) {
                    Toast.makeText(fragment.getContext(), "Failed to read 2FA status: " + exc.getMessage(), Toast.LENGTH_SHORT).show();
                    break;
                }
                break;
        }
    }
}
