// Stand-in for Firebase datatransport's CreationContext (library insides merged into CompositeDelegate); plain.
package unnamed;

import android.content.Context;

public class BackendConfig {
    public final Context context;
    public final Object wallClock;
    public final Object monotonicClock;

    public BackendConfig(Context context, Object wallClock, Object monotonicClock) {
        this.context = context;
        this.wallClock = wallClock;
        this.monotonicClock = monotonicClock;
    }
}
