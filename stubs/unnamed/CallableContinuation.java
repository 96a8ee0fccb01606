// Stand-in for Firebase Functions' call step: runs the named callable function through the FirebaseFunctions stand-in.
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;

public final class CallableContinuation implements Continuation {
    public final FunctionsClient client;
    public final String name;
    public final HashMap data;
    public final CallableOptions options;

    public CallableContinuation(FunctionsClient client, String name, HashMap data, CallableOptions options) {
        this.client = client;
        this.name = name;
        this.data = data;
        this.options = options;
    }

    @Override
    public Object then(Task task) {
        // The incoming task and the options are both ignored here, while Firebase Functions
        // applies the options to the call.
        return this.client.functions.getHttpsCallable(this.name).call(this.data);
    }
}
