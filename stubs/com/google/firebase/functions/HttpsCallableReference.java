// Stand-in for Firebase Functions' HttpsCallableReference: runs the named handler off the main thread.
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.FirebaseAuth;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Unlike Firebase's, which sends HTTPS requests, call hands name, data and uid to
 * CallableFunctions on one shared thread.
 */
public class HttpsCallableReference {

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private final String name;

    HttpsCallableReference(String name) {
        this.name = name;
    }

    public Task<HttpsCallableResult> call(Object data) {
        TaskCompletionSource<HttpsCallableResult> source = new TaskCompletionSource<>();
        String uid = FirebaseAuth.getInstance().getUid();
        executor.execute(() -> {
            try {
                source.setResult(new HttpsCallableResult(CallableFunctions.call(name, data, uid)));
            } catch (FirebaseFunctionsException e) {
                source.setException(e);
            } catch (Exception e) {
                source.setException(new FirebaseFunctionsException("INTERNAL", FirebaseFunctionsException.Code.INTERNAL, null));
            }
        });
        return source.getTask();
    }
}
