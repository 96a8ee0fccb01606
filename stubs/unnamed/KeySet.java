// Stand-in for Firestore's immutable sorted key set (library insides merged into CompositeDelegate); plain.
package unnamed;

import java.util.Iterator;
import java.util.TreeMap;

public final class KeySet implements Iterable {
    public final TreeMap map;

    public KeySet(TreeMap map) {
        this.map = map;
    }

    public KeySet insert(Object key) {
        TreeMap copy = new TreeMap(map);
        copy.put(key, null);
        return new KeySet(copy);
    }

    /**
     * Copies even for an absent key; Firestore returns the same set.
     */
    public KeySet remove(Object key) {
        TreeMap copy = new TreeMap(map);
        copy.remove(key);
        return new KeySet(copy);
    }

    @Override
    public Iterator iterator() {
        return new KeyIterator(map.keySet().iterator());
    }
}
