/*
 * Presents the values of an IndexedStoreHolder as a Collection. Adding is refused, while clear and
 * the removal methods write through to the store. Lookups go through indexOfValue and valueAt.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

public final class MapCollection implements Collection {
    public final IndexedStoreHolder map;

    public MapCollection(IndexedStoreHolder holder) {
        this.map = holder;
    }

    public final boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    public final void clear() {
        this.map.clear();
    }

    public final boolean contains(Object obj) {
        // A value is present when indexOfValue returns a non-negative index.
        return this.map.indexOfValue(obj) >= 0;
    }

    public final boolean containsAll(Collection collection) {
        // An empty argument collection yields true.
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            if (!contains(it.next())) {
                return false;
            }
        }
        return true;
    }

    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    public final Iterator iterator() {
        // Column 1 is the same column that toArray(Object[]) copies.
        return new ListIterator2(this.map, 1);
    }

    public final boolean remove(Object obj) {
        IndexedStore store = this.map;
        int index = store.indexOfValue(obj);
        if (index < 0) {
            return false;
        }
        // Only the first index found is removed, so one duplicate value stays.
        store.removeAt(index);
        return true;
    }

    public final boolean removeAll(Collection collection) {
        IndexedStore store = this.map;
        int size = store.size;
        int i = 0;
        boolean changed = false;
        while (i < size) {
            if (collection.contains(store.valueAt(i))) {
                store.removeAt(i);
                // Stepping i back makes the next pass re-check the slot that removeAt(i) just
                // refilled, and shrinking size keeps the loop in range. For example, with values
                // [a,b,c] and a removed at 0, i goes to -1 and then 0, size becomes 2, and b at
                // index 0 is tested next.
                i--;
                size--;
                changed = true;
            }
            i++;
        }
        return changed;
    }

    public final boolean retainAll(Collection collection) {
        IndexedStore store = this.map;
        int size = store.size;
        int i = 0;
        boolean changed = false;
        while (i < size) {
            if (!collection.contains(store.valueAt(i))) {
                store.removeAt(i);
                // Uses the same index rewind as removeAll, with the test negated.
                i--;
                size--;
                changed = true;
            }
            i++;
        }
        return changed;
    }

    public final int size() {
        return this.map.size;
    }

    public final Object[] toArray() {
        IndexedStore store = this.map;
        int count = store.size;
        // Copies the values in index order; an empty store gives a zero-length array.
        Object[] array = new Object[count];
        for (int i = 0; i < count; i++) {
            array[i] = store.valueAt(i);
        }
        return array;
    }

    public final Object[] toArray(Object[] array) {
        return this.map.columnToArray(1, array);
    }
}
