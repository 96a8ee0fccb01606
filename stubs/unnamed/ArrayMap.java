// Stand-in for Guava's CompactHashMap (library insides merged into ArrayMapIterator); plain: keys and values in two dense arrays, found by a scan.
package unnamed;

public class ArrayMap {
    public Object[] keys = new Object[0];
    public Object[] values = new Object[0];
    public int size;
    /** Bumped by 32 on each removal, as the iterator expects. */
    public int modCount;

    public Object[] keyArray() {
        return keys;
    }

    public Object[] valueArray() {
        return values;
    }

    public boolean isEmpty() {
        return size == 0;
    }

    /** Removes the key's entry (the last entry moves into its slot); returns its value, or null. */
    public Object remove(Object key) {
        for (int i = 0; i < size; i++) {
            if (java.util.Objects.equals(keys[i], key)) {
                Object old = values[i];
                size--;
                keys[i] = keys[size];
                values[i] = values[size];
                keys[size] = null;
                values[size] = null;
                modCount += 32;
                return old;
            }
        }
        return null;
    }
}
