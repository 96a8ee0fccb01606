// Stand-in for Guava RegularImmutableMap's hash table (library insides merged into ImmutableHashMap); plain: a HashMap from each key
// to its pair index in the flat key/value array.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class HashTables {
    /**
     * The table over the first size pairs, keyed by slot keyOffset of each pair; on a repeated key, an Object[] whose slot 2
     * holds the DuplicateEntry.
     */
    public static Object buildTable(Object[] pairs, int size, int tableSize, int keyOffset) {
        HashMap table = new HashMap(Math.max(tableSize, 1));
        for (int i = 0; i < size; i++) {
            Object key = pairs[2 * i + keyOffset];
            Object value = pairs[2 * i + (keyOffset ^ 1)];
            Object previous = table.put(key, i);
            if (previous != null) {
                Object earlier = pairs[2 * (Integer) previous + (keyOffset ^ 1)];
                return new Object[] {table, i, new DuplicateEntry(key, earlier, value)};
            }
        }
        return table;
    }

    /** The other slot of the pair whose key equals key, or null. */
    public static Object lookup(Object table, Object[] entries, int size, int keyOffset, Object key) {
        if (key == null || table == null) {
            return null;
        }
        Integer index = (Integer) ((Map) table).get(key);
        return index == null ? null : entries[2 * index + (keyOffset ^ 1)];
    }
}
