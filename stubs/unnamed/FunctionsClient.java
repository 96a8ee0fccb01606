// Stand-in for Firebase Functions' client internals: the executor and the "security provider installed" signal; calls go to the FirebaseFunctions stand-in.
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.functions.FirebaseFunctions;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class FunctionsClient {
    public static final TaskCompletionSource providerInstalled = new TaskCompletionSource();

    static {
        providerInstalled.setResult(null);
    }

    public final FirebaseFunctions functions;
    public final Executor executor = Executors.newCachedThreadPool();

    public FunctionsClient(FirebaseFunctions functions) {
        this.functions = functions;
    }
}
