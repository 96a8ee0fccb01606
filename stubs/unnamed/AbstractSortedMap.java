// Stand-in for Firestore's ImmutableSortedMap (library insides merged into SortedArrayMap); plain.
package unnamed;

import java.util.List;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public abstract class AbstractSortedMap implements Iterable {
    public abstract Iterator iterator();

    public abstract AbstractSortedMap insert(Object key, Object value);

    public abstract boolean isEmpty();

    public abstract AbstractSortedMap remove(Object key);

    public abstract boolean contains(Object key);

    public abstract Object get(Object key);

    public abstract Iterator tailIterator(Object key);

    public abstract int size();

    public abstract Comparator comparator();

    public abstract int indexOf(Object key);

    public abstract Object lastKey();

    public abstract Object firstKey();

    /** Builds a map of the given keys, each to its value in values, sorted by the comparator. */
    public static AbstractSortedMap fromMap(List keys, Map values, Comparator comparator) {
        TreeMap map = new TreeMap(comparator);
        for (Object key : keys) {
            map.put(key, values.get(key));
        }
        return new TreeSortedMap(map);
    }
}
