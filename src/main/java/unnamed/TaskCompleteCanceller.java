/*
 * Runs when a Play services Task completes, whether it succeeded or failed. It removes key from
 * the owner's a while holding a's lock, then cancels the scheduled future.
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;

public final class TaskCompleteCanceller implements OnCompleteListener {
    public final TaskCache owner;
    public final String key;
    public final ScheduledFuture future;

    public TaskCompleteCanceller(TaskCache taskCache, String str, ScheduledFuture scheduledFuture) {
        this.owner = taskCache;
        this.key = str;
        this.future = scheduledFuture;
    }

    @Override
    public final void onComplete(Task task) {
        TaskCache taskCache = owner;
        String str = key;
        Future future = this.future;
        synchronized (taskCache.a) {
            taskCache.a.remove(str);
        }
        // cancel(false) does not interrupt a scheduled task that is already running, and has no
        // effect on a future that has already finished.
        future.cancel(false);
    }
}
