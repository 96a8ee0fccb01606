/*
 * Wraps a task so that setting cancelled before run skips it, while started records that the task
 * was entered.
 */
package unnamed;

public final class CancellableRunnable implements Runnable {
    public boolean started;
    public boolean cancelled;
    public final Runnable task;

    public CancellableRunnable(Runnable runnable) {
        this.task = runnable;
    }

    @Override
    public final void run() {
        if (this.cancelled) {
            return;
        }
        this.started = true;
        this.task.run();
    }
}
