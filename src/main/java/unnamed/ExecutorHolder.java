/*
 * Stores the executor to use, replacing a null argument with the shared
 * DefaultExecutor.fallbackExecutor.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorHolder {
    public final Executor executor;

    public ExecutorHolder(Executor executor) {
        if (executor == null) {
            this.executor = DefaultExecutor.fallbackExecutor;
        } else {
            this.executor = executor;
        }
    }
}
