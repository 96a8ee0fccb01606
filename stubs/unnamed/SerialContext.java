// Stand-in for gRPC's SynchronizationContext (library insides merged into DispatchTask, RetryingResolver); plain: runs tasks in order, one at a time.
package unnamed;

import java.util.ArrayDeque;

public class SerialContext {
    private final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    private Thread drainingThread;

    public void execute(Runnable task) {
        synchronized (this) {
            queue.add(task);
        }
        drain();
    }

    /** Runs the queued tasks unless a thread is already running them. */
    public void drain() {
        synchronized (this) {
            if (drainingThread != null) {
                return;
            }
            drainingThread = Thread.currentThread();
        }
        while (true) {
            Runnable next;
            synchronized (this) {
                next = queue.poll();
                if (next == null) {
                    drainingThread = null;
                    return;
                }
            }
            next.run();
        }
    }

    public void throwIfNotInContext() {
        synchronized (this) {
            if (drainingThread != Thread.currentThread()) {
                throw new IllegalStateException("Not called from the SynchronizationContext");
            }
        }
    }
}
