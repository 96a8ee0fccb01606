// Stand-in for a library's tracked-object registry (library insides merged into TaskDispatchRunnable); plain.
package unnamed;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public class ObjectTracker {
    public static final ObjectTracker shared = new ObjectTracker();

    public final Set<Object> tracked = Collections.newSetFromMap(new IdentityHashMap<>());

    public synchronized void forget(Object object) {
        tracked.remove(object);
    }
}
