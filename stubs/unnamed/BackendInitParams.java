// Stand-in for datatransport's CreationContext (library insides merged into BackendRegistry); plain.
package unnamed;

import android.content.Context;

public final class BackendInitParams {
    public final Context context;
    public final Object wallClock;
    public final Object monotonicClock;
    public final String backendName;

    /**
     * Null fields are kept, unlike datatransport's CreationContext, which throws on them.
     */
    public BackendInitParams(Context context, Object wallClock, Object monotonicClock, String backendName) {
        this.context = context;
        this.wallClock = wallClock;
        this.monotonicClock = monotonicClock;
        this.backendName = backendName;
    }
}
