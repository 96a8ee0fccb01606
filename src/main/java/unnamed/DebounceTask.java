/*
 * Runs one step of a debounce timer whose state lives in the owner: `enabled`, `deadlineNanos`,
 * `stopwatch`, `pendingFuture`, `scheduler` and `executor`. Phase 0, run on the executor, fires
 * the owner's task once the deadline has passed, or else schedules a phase 1 wake-up for the time
 * still left. Phase 1, run by the scheduler, only posts a fresh phase 0 back to the executor, so
 * the check and the task itself run on the executor.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class DebounceTask implements Runnable {
    public final int phase;
    public final DebounceScheduler owner;

    public DebounceTask(DebounceScheduler owner, int phase) {
        this.phase = phase;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.phase) {
            case 0:
                // Runs the task once its deadline has passed, otherwise schedules another wake-up.
                if (!this.owner.enabled) {
                    this.owner.pendingFuture = null;
                } else {
                    TimeUnit timeUnit = TimeUnit.NANOSECONDS;
                    // Example: with a deadline of 500 ms and 300 ms elapsed, 200 ms remain, so a
                    // wake-up is scheduled for 200 ms later.
                    long remaining = this.owner.deadlineNanos - this.owner.stopwatch.elapsed(timeUnit);
                    if (remaining > 0) {
                        DebounceTask wakeUp = new DebounceTask(this.owner, 1);
                        this.owner.pendingFuture = this.owner.scheduler.schedule(wakeUp, remaining, timeUnit);
                    } else {
                        // Both flags are cleared before the task runs, so the owner reads as idle
                        // while the task executes.
                        this.owner.enabled = false;
                        this.owner.pendingFuture = null;
                        this.owner.task.run();
                    }
                }
                return;
            default:
                // Hands the deadline check over to the owner's executor.
                this.owner.executor.execute(new DebounceTask(this.owner, 0));
                return;
        }
    }
}
