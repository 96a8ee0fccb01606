// Stand-in for Firebase App Check's DefaultFirebaseAppCheck (no App Check service here); plain: keeps the last token.
package com.google.firebase.appcheck.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.appcheck.AppCheckToken;
import com.google.firebase.appcheck.AppCheckTokenResult;

public class DefaultFirebaseAppCheck {
    public AppCheckToken cachedToken;

    public static void a(DefaultFirebaseAppCheck appCheck, AppCheckToken token) {
        appCheck.cachedToken = token;
    }

    public static void g(DefaultFirebaseAppCheck appCheck, TaskCompletionSource source) {
        source.setResult(null);
    }

    /** getToken's continuation: the token task as a token result (the token, or the task's error). */
    public static Task<AppCheckTokenResult> b(Task task) {
        final String token = task.isSuccessful() && task.getResult() != null ? ((AppCheckToken) task.getResult()).token : null;
        final Exception error = task.isSuccessful() ? null : task.getException();
        return Tasks.forResult(new AppCheckTokenResult() {
            @Override
            public String getToken() {
                return token != null ? token : "";
            }

            @Override
            public Exception getError() {
                return error;
            }
        });
    }

    /** getLimitedUseToken's continuation: the same conversion. */
    public static Task<AppCheckTokenResult> f(Task task) {
        return b(task);
    }
}
