// Stand-in for Firebase Messaging's pending-request map (tasks by key, timed out by a scheduled future) (library insides merged into TaskCompleteCanceller); plain.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class TaskCache {
    /** Pending tasks by key; also the lock they are changed under. */
    public final Map a = new HashMap();
}
