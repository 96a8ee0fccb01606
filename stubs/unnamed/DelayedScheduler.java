// Stand-in for kotlinx coroutines' EventLoopImplBase (library insides merged into DelayedTask, ThreadHolder); plain: queues delayed tasks.
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class DelayedScheduler extends EventLoopBase {
    public volatile Object delayedQueue;
    public volatile int isCompleted;

    public static final AtomicReferenceFieldUpdater updater =
            AtomicReferenceFieldUpdater.newUpdater(DelayedScheduler.class, Object.class, "delayedQueue");
    public static final AtomicIntegerFieldUpdater closedUpdater =
            AtomicIntegerFieldUpdater.newUpdater(DelayedScheduler.class, "isCompleted");

    @Override
    public long processNextEvent() {
        return processUnconfinedEvent() ? 0 : Long.MAX_VALUE;
    }

    @Override
    public void shutdown() {
        closedUpdater.set(this, 1);
    }

    /** Queues the task by its due time; 0 when queued (see DelayedTask.schedule). */
    public int schedule(long now, DelayedTask task) {
        if (updater.get(this) == null) {
            updater.compareAndSet(this, null, new DelayedQueue(now));
        }
        return task.schedule(now, (DelayedQueue) updater.get(this), this);
    }
}
