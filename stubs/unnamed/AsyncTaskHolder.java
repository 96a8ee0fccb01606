// Stand-in for androidx loader's ModernAsyncTask (library insides merged into TaskFuture); plain.
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public class AsyncTaskHolder {
    /** Set once the task's result has been posted. */
    public final AtomicBoolean taskInvoked = new AtomicBoolean();
    public Object result;

    /** Keeps the result; there is no main-thread delivery here. */
    public void postResult(Object result) {
        taskInvoked.set(true);
        this.result = result;
    }
}
