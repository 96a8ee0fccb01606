// Stand-in for Guava's CompactHashMap.MapEntry (library insides merged into ArrayMapIterator); plain: the entry at one index.
package unnamed;

import java.util.Map;

public final class ArrayMapEntry implements Map.Entry {
    public final ArrayMap map;
    public final int index;

    public ArrayMapEntry(ArrayMap map, int index) {
        this.map = map;
        this.index = index;
    }

    @Override
    public Object getKey() {
        return map.keyArray()[index];
    }

    @Override
    public Object getValue() {
        return map.valueArray()[index];
    }

    @Override
    public Object setValue(Object value) {
        Object old = map.valueArray()[index];
        map.valueArray()[index] = value;
        return old;
    }
}
