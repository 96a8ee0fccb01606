/*
 * Holds a work scheduler, a runnable scheduler and an initially empty pending-work map; loading
 * the class sets DEFAULT_COUNT to zero and passes the class tag to b12.g.
 */
package unnamed;

import java.util.HashMap;

public final class DelayedWorkTracker {
    public static final int DEFAULT_COUNT;
    public final y74 runnableScheduler;
    public final HashMap pendingWork;
    public final jg1 workScheduler;

    static {
        DEFAULT_COUNT = 0;
        b12.g("DelayedWorkTracker");
    }

    public DelayedWorkTracker(jg1 workScheduler, y74 runnableScheduler) {
        this.workScheduler = workScheduler;
        this.runnableScheduler = runnableScheduler;
        this.pendingWork = new HashMap();
    }
}
