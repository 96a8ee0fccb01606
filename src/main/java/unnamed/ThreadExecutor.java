/*
 * Executor that hands each task to the target chosen by kind. Kind 0 posts to a main-looper
 * Handler, kind 1 posts to a zzi built on the given looper, kind 2 wraps the task in a QueuedTask
 * for an ExecutorService, and any other kind posts to a TaskExecutor2's handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.common.zzi;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class ThreadExecutor implements Executor {
    public final int kind;
    public final Object target;

    /**
     * The target must match the given kind, or execute throws ClassCastException.
     */
    public ThreadExecutor(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    public ThreadExecutor(Looper looper) {
        this.kind = 1;
        this.target = new zzi(looper);
    }

    public ThreadExecutor() {
        this.kind = 0;
        this.target = new Handler(Looper.getMainLooper());
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        switch (this.kind) {
            case 0:
                ((Handler) this.target).post(runnable);
                return;
            case 1:
                ((zzi) this.target).post(runnable);
                return;
            case 2:
                QueuedTask task = new QueuedTask(1, runnable);
                ((ExecutorService) this.target).execute(task);
                return;
            default:
                ((Handler) ((TaskExecutor2) this.target).handler).post(runnable);
                return;
        }
    }
}
