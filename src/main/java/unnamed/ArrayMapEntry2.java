/*
 * Map.Entry view over one slot of a BuilderMap. It reads the key and value arrays at a fixed index
 * on each call instead of holding copies, so it reflects later writes to that slot. Equality and
 * hash follow the Map.Entry contract, so it matches any other entry with an equal key and value.
 */
package unnamed;

import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class ArrayMapEntry2 implements Map.Entry, kotlin.jvm.internal.markers.KMappedMarker {

    public final BuilderMap map;
    public final int index;

    public ArrayMapEntry2(BuilderMap map, int index) {
        this.map = map;
        this.index = index;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) other;
            if (Intrinsics.areEqual(entry.getKey(), this.getKey()) && Intrinsics.areEqual(entry.getValue(), this.getValue())) {

                return true;
            }
        }
        return false;
    }

    @Override
    public final Object getKey() {
        return map.keysArray[index];
    }

    @Override
    public final Object getValue() {
        Object[] objArray = map.valuesArray;
        // valuesArray stays null until setValue allocates it, and checkNotNull fails in that case.
        Intrinsics.checkNotNull(objArray);
        return objArray[index];
    }

    @Override
    public final int hashCode() {
        Object key = getKey();
        int hash = key != null ? key.hashCode() : 0;
        Object value = getValue();
        // Combines the key hash and value hash with XOR, counting nulls as 0, as the Map.Entry
        // contract requires.
        return hash ^ (value != null ? value.hashCode() : 0);
    }

    @Override
    public final Object setValue(Object newValue) {
        BuilderMap map = this.map;
        // Mutability is checked before the value array is touched, so a read-only map is never
        // changed.
        map.checkIsMutable();
        Object[] objArray = map.valuesArray;
        if (objArray == null) {
            int capacitySize = map.keysArray.length;
            if (capacitySize < 0) {
                throw new IllegalArgumentException("capacity must be non-negative.");
            }
            // Allocates the value array lazily, sized to the key array so that every key index has
            // a slot.
            map.valuesArray = objArray = new Object[capacitySize];
        }
        Object oldValue = objArray[index];
        objArray[index] = newValue;
        return oldValue;
    }

    @Override
    public final String toString() {
        return getKey() + "=" + getValue();
    }

}
