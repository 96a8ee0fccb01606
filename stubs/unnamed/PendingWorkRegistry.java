// Stand-in for WorkManager's WorkTimer (library insides merged into PendingWorkRemover); plain: holds the timers and listeners by work id.
package unnamed;

import java.util.HashMap;

public class PendingWorkRegistry {
    public final Object lock = new Object();
    /** Timer runnables by work id. */
    public final HashMap removers = new HashMap();
    /** Time-limit listeners by work id. */
    public final HashMap stoppers = new HashMap();
}
