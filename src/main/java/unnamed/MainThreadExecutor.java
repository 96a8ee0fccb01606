/*
 * Executor that queues every task on the main thread's looper; tasks always run later, never
 * inline.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public enum MainThreadExecutor implements Executor {
    INSTANCE;

    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    @Override
    public final void execute(Runnable runnable) {
        MAIN_HANDLER.post(runnable);
    }
}
