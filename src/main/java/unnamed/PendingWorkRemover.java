/*
 * Runnable that, while holding the registry's lock, removes a work spec ID from the removers map.
 * Only if the ID was present does it also remove the matching stopper and stop it; an ID already
 * gone is just traced.
 */
package unnamed;

public final class PendingWorkRemover implements Runnable {

    public final PendingWorkRegistry manager;
    public final String workSpecId;

    public PendingWorkRemover(PendingWorkRegistry manager, String workSpecId) {
        this.manager = manager;
        this.workSpecId = workSpecId;
    }

    @Override
    public void run() {
        // Holding the lock keeps both map removals and the stop together with respect to other
        // code that locks the same object.
        synchronized (this.manager.lock) {
            if (this.manager.removers.remove(this.workSpecId) != null) {
                WorkStopper stopper = (WorkStopper) this.manager.stoppers.remove(this.workSpecId);
                if (stopper != null) {

                    StoppableWork work = (StoppableWork) stopper;

                    LogFactory.get().debug(new Throwable[0]);

                    work.stop();

                    return;
                }
                return;
            }
            LogFactory.get().trace();
        }
    }
}
