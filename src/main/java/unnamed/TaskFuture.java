/*
 * FutureTask whose done() hook hands the outcome to the owning AsyncTaskHolder. A normal result,
 * or null after cancellation, is posted only while the holder's taskInvoked flag is false, so
 * nothing is posted once that flag is set. An exception thrown by the callable is rethrown as a
 * RuntimeException carrying it as the cause.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public final class TaskFuture extends FutureTask {
    public final AsyncTaskHolder owner;

    public TaskFuture(AsyncTaskHolder asyncTaskHolder, TaskCallable callable) {
        super(callable);
        this.owner = asyncTaskHolder;
    }

    @Override
    public final void done() {
        AsyncTaskHolder asyncTaskHolder = this.owner;
        try {
            // done() runs only after the task has finished, so get() returns at once here instead
            // of blocking.
            Object result = get();
            if (!asyncTaskHolder.taskInvoked.get()) {
                asyncTaskHolder.postResult(result);
            }
        } catch (InterruptedException unused) {
            // Interrupted while waiting: nothing is posted
        } catch (ExecutionException e) {
            // The callable's own exception is taken out of the ExecutionException before being
            // wrapped again, so the RuntimeException's cause is the real failure.
            throw new RuntimeException("An error occurred while executing doInBackground()", e.getCause());
        } catch (CancellationException unused) {
            if (!asyncTaskHolder.taskInvoked.get()) {
                asyncTaskHolder.postResult(null);
            }
        } catch (Throwable th) {
            throw new RuntimeException("An error occurred while executing doInBackground()", th);
        }
    }
}
