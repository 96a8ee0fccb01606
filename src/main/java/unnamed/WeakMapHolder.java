/*
 * Process-wide map with weakly held keys; single calls are synchronized, but iteration needs
 * manual locking on the map.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class WeakMapHolder {
    public static final Map cache = Collections.synchronizedMap(new WeakHashMap());
}
