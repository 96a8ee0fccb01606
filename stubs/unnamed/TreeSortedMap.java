// Stand-in for Firestore's RBTreeSortedMap (library insides merged into SortedArrayMap); plain: each change returns a new sorted copy.
package unnamed;

import java.util.Comparator;
import java.util.Iterator;
import java.util.TreeMap;

public final class TreeSortedMap extends AbstractSortedMap {
    public final TreeMap map;

    public TreeSortedMap(TreeMap map) {
        this.map = map;
    }

    @Override
    public Iterator iterator() {
        return map.entrySet().iterator();
    }

    @Override
    public AbstractSortedMap insert(Object key, Object value) {
        // Each insert copies every entry, whereas Firestore's tree shares its unchanged nodes with
        // the old map.
        TreeMap copy = new TreeMap(map);
        copy.put(key, value);
        return new TreeSortedMap(copy);
    }

    @Override
    public boolean isEmpty() {
        return map.isEmpty();
    }

    @Override
    public AbstractSortedMap remove(Object key) {
        if (!map.containsKey(key)) {
            return this;
        }
        TreeMap copy = new TreeMap(map);
        copy.remove(key);
        return new TreeSortedMap(copy);
    }

    @Override
    public boolean contains(Object key) {
        return map.containsKey(key);
    }

    @Override
    public Object get(Object key) {
        return map.get(key);
    }

    @Override
    public Iterator tailIterator(Object key) {
        return map.tailMap(key, true).entrySet().iterator();
    }

    @Override
    public int size() {
        return map.size();
    }

    @Override
    public Comparator comparator() {
        // A naturally ordered TreeMap gives null here, whereas Firestore's map always returns its
        // comparator.
        return map.comparator();
    }

    @Override
    public int indexOf(Object key) {
        return map.containsKey(key) ? map.headMap(key).size() : -1;
    }

    @Override
    public Object lastKey() {
        return map.isEmpty() ? null : map.lastKey();
    }

    @Override
    public Object firstKey() {
        return map.isEmpty() ? null : map.firstKey();
    }
}
