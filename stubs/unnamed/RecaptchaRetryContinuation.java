// Stand-in for Firebase Auth's retry-with-reCAPTCHA-token continuation (library insides merged into MediaDataManager); plain.
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.recaptcha.RecaptchaAction;

import java.util.concurrent.Executor;

public class RecaptchaRetryContinuation implements Continuation {
    public final String tenantId;
    public final AppUpdateManager helper;
    public final RecaptchaAction action;
    public final Executor executor;

    public RecaptchaRetryContinuation(String tenantId, AppUpdateManager helper, RecaptchaAction action, Executor executor) {
        this.tenantId = tenantId;
        this.helper = helper;
        this.action = action;
        this.executor = executor;
    }

    /** Hands on the token task as it ended. */
    @Override
    public Object then(Task task) {
        return task;
    }
}
