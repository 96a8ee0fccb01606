/*
 * A read-only entry-set view over an ImmutableMultimapMap, paired with an entries array, an offset
 * and a fixed size. Membership is checked against the map. Iteration and the other listing calls
 * go through the list that a() supplies.
 */
package unnamed;

import java.util.Map;

public final class ImmutableMapEntrySetView extends tm1 {
    public final transient Object[] entries;
    public final transient ImmutableMultimapMap map;
    public final transient int offset;
    public final transient int size;

    public ImmutableMapEntrySetView(ImmutableMultimapMap map, Object[] entries, int offset, int size) {
        this.map = map;
        this.entries = entries;
        this.offset = offset;
        this.size = size;
    }

    @Override
    public final int c(int i, Object[] array) {
        return a().c(i, array);
    }

    @Override
    public final boolean contains(Object obj) {
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            Object key = entry.getKey();
            Object value = entry.getValue();
            // The entry counts as present only when its value is non-null and equals the map's
            // value for that key, so an entry with a null value is never contained.
            if (value != null && value.equals(this.map.get(key))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean g() {
        return true;
    }

    @Override
    public final lt iterator() {
        return a().listIterator(0);
    }

    @Override
    public final pm1 n() {
        return new EntryListView(this);
    }

    @Override
    public final int size() {
        // Returns the size given to the constructor rather than counting the map.
        return this.size;
    }
}
