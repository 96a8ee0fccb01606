package unnamed;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;

import java.util.List;

import yads.dr0;
import yads.gr0;
import yads.ik5;
import yads.yq0;

/**
 * The same fields are read as different types per entry point: a() treats them as gr0 and DocumentReference, and
 * then() as Context and Intent. Each instance suits only one of the two paths.
 */
public final class ResolutionContinuation implements Continuation, dr0 {

    public final Object context;

    public final Object payload;

    public final boolean flag;

    public ResolutionContinuation(Object context, Object payload, boolean flag) {
        this.context = context;
        this.payload = payload;
        this.flag = flag;
    }

    @Override
    public List a(int serviceId, ik5 requestContext, int[] counter) {
        return ((gr0) context).a((DocumentReference) payload, flag, serviceId, requestContext, counter);
    }

    @Override
    public Object then(Task resultTask) {
        // Task.getResult throws if the task failed. A result of 402 starts a second attempt
        // through HolderWrapper.q, and any other value passes through unchanged.
        if (((Integer) resultTask.getResult()).intValue() == 402) {
            return HolderWrapper.q((Context) context, (Intent) payload, flag).continueWith(new TaskMapper(1), new MultiRoleAdapter(22));
        }
        return resultTask;
    }
}
