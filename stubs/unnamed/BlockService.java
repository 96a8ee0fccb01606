// Stand-in for Firebase datatransport's Uploader (library insides merged into BlockManager); plain: holds its parts, uploads nothing.
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public final class BlockService {
    public final Context context;
    public final BackendRegistry backendRegistry;
    public final EventStore eventStore;
    public final TransportScheduler workScheduler;
    public final Executor executor;
    public final EventStore guard;
    public final Object clock;
    public final Object uptimeClock;
    public final ClientMetricsStore clientHealthMetricsStore;

    public BlockService(Context context, BackendRegistry backendRegistry, EventStore eventStore, TransportScheduler workScheduler,
                        Executor executor, EventStore guard, Object clock, Object uptimeClock, ClientMetricsStore clientHealthMetricsStore) {
        this.context = context;
        this.backendRegistry = backendRegistry;
        this.eventStore = eventStore;
        this.workScheduler = workScheduler;
        this.executor = executor;
        this.guard = guard;
        this.clock = clock;
        this.uptimeClock = uptimeClock;
        this.clientHealthMetricsStore = clientHealthMetricsStore;
    }
}
