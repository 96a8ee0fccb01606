// Stand-in for Firestore's ImmutableSortedMap (library insides merged into ParamBundle); plain: each insert returns a new sorted copy.
package unnamed;

import java.util.TreeMap;

public final class KeyValueMap {
    public final TreeMap map;

    public KeyValueMap(TreeMap map) {
        this.map = map;
    }

    public KeyValueMap insert(Object key, Object value) {
        TreeMap copy = new TreeMap(map);
        copy.put(key, value);
        return new KeyValueMap(copy);
    }
}
