/*
 * Two-way lookup between TransportPriority constants and the integers 0, 1 and 2. A HashMap maps
 * priority to integer and a SparseArray maps integer back, and the static initializer fills both
 * once. getValue and fromValue throw on a miss instead of returning a default.
 */
package unnamed;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Iterator;

/** Static helper class mapping {@link TransportPriority} values to their persisted representation. */
public abstract class PriorityMapping {
    public static final SparseArray PRIORITY_BY_VALUE;
    public static final HashMap VALUE_BY_PRIORITY;
    
    static {
        PRIORITY_BY_VALUE = new SparseArray();
        VALUE_BY_PRIORITY = new HashMap();
        PriorityMapping.VALUE_BY_PRIORITY.put((Object)TransportPriority.DEFAULT, 0);
        PriorityMapping.VALUE_BY_PRIORITY.put((Object)TransportPriority.VERY_LOW, 1);
        PriorityMapping.VALUE_BY_PRIORITY.put((Object)TransportPriority.HIGHEST, 2);
        final Iterator iterator = PriorityMapping.VALUE_BY_PRIORITY.keySet().iterator();
        while (iterator.hasNext()) {
            final TransportPriority priority = (TransportPriority)iterator.next();
            // HashMap key order is not guaranteed, but SparseArray.append still files a key
            // correctly when it is not larger than the last one.
            PriorityMapping.PRIORITY_BY_VALUE.append((int)PriorityMapping.VALUE_BY_PRIORITY.get(priority), (Object)priority);
        }
    }
    
    public static int getValue(final TransportPriority priority) {
        final Integer value = (Integer) PriorityMapping.VALUE_BY_PRIORITY.get(priority);
        if (value != null) {
            return value;
        }
        // Reached only for a priority not entered in the static block, null included.
        throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
    }
    
    public static TransportPriority fromValue(final int i) {
        final TransportPriority priority = (TransportPriority)PriorityMapping.PRIORITY_BY_VALUE.get(i);
        if (priority != null) {
            return priority;
        }
        throw new IllegalArgumentException(ConfigUtils.concat(i, "Unknown Priority for value "));
    }
}
