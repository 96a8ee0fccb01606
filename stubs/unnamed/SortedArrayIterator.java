// Stand-in for Firestore's ArraySortedMap entry iterator (library insides merged into SortedArrayMap); plain.
package unnamed;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * Only walks forward, while Firestore's iterator can also run in reverse, down to index zero.
 */
public final class SortedArrayIterator implements Iterator<Map.Entry> {
    public final Object[] keys;
    public final Object[] values;
    public int position;

    public SortedArrayIterator(Object[] keys, Object[] values, int position) {
        this.keys = keys;
        this.values = values;
        this.position = position;
    }

    @Override
    public boolean hasNext() {
        return position < keys.length;
    }

    @Override
    public Map.Entry next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        Map.Entry entry = new AbstractMap.SimpleImmutableEntry(keys[position], values[position]);
        position++;
        return entry;
    }
}
