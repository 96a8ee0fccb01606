/*
 * A TimerTask subclass that adds no behavior. Its constructor passes the context, configuration,
 * listeners, executor, flag and long value straight to the parent.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public final class StorageEngine extends TimerTask {
    public StorageEngine(Context context, EngineConfig engineConfig, ColorInfo colorInfo, MediaListener mediaListener, RetryAction retryAction, Executor executor, MultiTypeHelper multiTypeHelper, boolean z, long j) {
        super(context, engineConfig, colorInfo, mediaListener, retryAction, executor, multiTypeHelper, z, j);
    }
}
