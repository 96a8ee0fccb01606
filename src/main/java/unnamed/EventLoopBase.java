/*
 * Base event loop that counts its users and runs queued unconfined tasks; subclasses supply the
 * thread, event processing and shutdown.
 */
package unnamed;

public abstract class EventLoopBase extends TaskDispatcher {
    public static final int ZERO;
    public long queueCount;
    public boolean shutdownRequested;
    public kotlin.collections.ArrayDeque taskQueue;

    static {
        ZERO = 0;
    }

    // Unconfined uses are counted in the upper 32 bits.
    public final void decrementUseCount(boolean unconfined) {
        // Example: with two confined uses and one unconfined, the count is 4294967298; releasing
        // the unconfined use leaves 2, so no shutdown yet.
        long count = this.queueCount - (unconfined ? 4294967296L : 1L);
        this.queueCount = count;
        if (count > 0) {
            return;
        }
        // Shutdown runs only once the count reaches zero and a confined use has set
        // shutdownRequested.
        if (this.shutdownRequested) {
            shutdown();
        }
    }

    public abstract Thread getThread();

    public abstract void shutdown();

    public final void incrementUseCount(boolean unconfined) {
        this.queueCount = (unconfined ? 4294967296L : 1L) + this.queueCount;
        if (unconfined) {
            return;
        }
        this.shutdownRequested = true;
    }

    public abstract long processNextEvent();

    public final boolean processUnconfinedEvent() {
        kotlin.collections.ArrayDeque queue = this.taskQueue;
        if (queue == null) {
            return false;
        }
        // Takes one task per call from the head, so tasks run in the order they were queued.
        QueuedTask task = (QueuedTask) (queue.isEmpty() ? null : queue.removeFirst());
        if (task == null) {
            return false;
        }
        task.run();
        return true;
    }

    public void reschedule(long now, DelayedTask task) {
        // Delayed tasks are handed to the shared fallback executor.
        FallbackExecutor.instance.schedule(now, task);
    }
}
