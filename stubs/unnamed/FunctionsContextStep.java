// Stand-in for Firebase Functions' first call step (fetching the call's auth context); the stand-in has no tokens to add.
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class FunctionsContextStep implements Continuation {
    public final FunctionsClient client;
    public final CallableOptions options;

    public FunctionsContextStep(FunctionsClient client, CallableOptions options) {
        this.client = client;
        this.options = options;
    }

    @Override
    public Object then(Task task) {
        return Tasks.forResult(null);
    }
}
