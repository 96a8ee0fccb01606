// Stand-in for WorkManager's ListenableWorker (library insides merged into DefaultWorkerFactory); plain: runs no work.
package androidx.work;

import android.content.Context;

public abstract class ListenableWorker {
    private final Context appContext;
    private final WorkerParameters workerParams;
    private boolean used;

    public ListenableWorker(Context appContext, WorkerParameters workerParams) {
        this.appContext = appContext;
        this.workerParams = workerParams;
    }

    /** Whether this worker was already started; a factory must hand out fresh ones. */
    public final boolean isUsed() {
        return used;
    }

    public final void setUsed() {
        used = true;
    }
}
