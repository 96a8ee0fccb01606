// Stand-in for Firebase Auth's reCAPTCHA config-to-client continuation (library insides merged into AppUpdateManager); plain: hands the task on.
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public final class RecaptchaTokenContinuation implements Continuation {
    public final int kind;
    public final AppUpdateManager helper;
    public final String tenantId;
    public final boolean forceRefresh;

    public RecaptchaTokenContinuation(int kind, AppUpdateManager helper, String tenantId, boolean forceRefresh) {
        this.kind = kind;
        this.helper = helper;
        this.tenantId = tenantId;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public Object then(Task task) {
        return task;
    }
}
