// Stand-in for Firestore's AsyncQueue: runs tasks one at a time, some after a delay.
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class AsyncScheduler {
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    public ScheduledFuture<?> enqueueAfterDelay(TimerKind timer, long delayMs, Runnable task) {
        return executor.schedule(task, delayMs, TimeUnit.MILLISECONDS);
    }

    public void enqueueAndForget(Runnable task) {
        executor.execute(task);
    }

    /** Firestore checks here that it runs on the queue's thread; the stand-in has nothing to check. */
    public void drainQueue() {
    }
}
