/*
 * Pairs a BlockedTask with an owner thread. assignOwner records the thread in the synchronizer's
 * exclusive-owner slot, run does nothing, and toString returns the task's text.
 */
package unnamed;

import java.util.concurrent.locks.AbstractOwnableSynchronizer;

public final class OwnedRunnable extends AbstractOwnableSynchronizer implements Runnable {
    public final BlockedTask task;

    public OwnedRunnable(BlockedTask task) {
        this.task = task;
    }

    public static void assignOwner(OwnedRunnable runnable, Thread thread) {
        runnable.setExclusiveOwnerThread(thread);
    }

    @Override // java.lang.Runnable
    public final void run() {
    }

    @Override // java.lang.Object
    public final String toString() {
        return this.task.toString();
    }
}
