// Stand-in for Firebase Auth's reCAPTCHA action-execution continuation (library insides merged into AppUpdateManager); plain: hands the task on.
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.recaptcha.RecaptchaAction;

public final class RecaptchaActionContinuation implements Continuation {
    public final RecaptchaAction action;

    public RecaptchaActionContinuation(RecaptchaAction action) {
        this.action = action;
    }

    @Override
    public Object then(Task task) {
        return task;
    }
}
