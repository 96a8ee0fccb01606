// Stand-in for gRPC's Rescheduler (library insides merged into DebounceTask); plain.
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Holds the fields only; gRPC's Rescheduler also reschedules and cancels the task.
 */
public class DebounceScheduler {
    /** Measures time since it was started. */
    public static final class Stopwatch {
        public long startNanos = System.nanoTime();

        public long elapsed(TimeUnit unit) {
            return unit.convert(System.nanoTime() - startNanos, TimeUnit.NANOSECONDS);
        }
    }

    public final Runnable task;
    public final Executor executor;
    public final ScheduledExecutorService scheduler;
    public final Stopwatch stopwatch = new Stopwatch();
    public boolean enabled;
    public long deadlineNanos;
    public ScheduledFuture pendingFuture;

    public DebounceScheduler(Runnable task, Executor executor, ScheduledExecutorService scheduler) {
        this.task = task;
        this.executor = executor;
        this.scheduler = scheduler;
    }
}
