// Stand-in for Glide's RequestTracker (library insides merged into SessionFlushListener); plain: holds the requests.
package unnamed;

import java.util.HashSet;
import java.util.Set;

public class RequestTracker {
    /** All tracked requests. */
    public final Set e = new HashSet();
    /** Whether requests are paused. */
    public boolean d;
    /** Requests held until resumed. */
    public final Set f = new HashSet();
}
