/*
 * Presents an entry-set view's flat key/value array as a random-access list, building a new
 * immutable entry on each get.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Objects;

public final class EntryListView extends pm1 {
    public final ImmutableMapEntrySetView backing;

    public EntryListView(ImmutableMapEntrySetView immutableMapEntrySetView) {
        this.backing = immutableMapEntrySetView;
    }

    @Override
    public final boolean isRandomAccess() {
        return true;
    }

    @Override
    public final Object get(int i) {
        ImmutableMapEntrySetView immutableMapEntrySetView = this.backing;
        Objects.checkIndex(i, immutableMapEntrySetView.size);
        // Each entry fills two adjacent slots, and offset says which slot holds the key: with
        // offset 1, i=2 reads the key from index 5 and the value from index 4.
        int i2 = i * 2;
        int i3 = immutableMapEntrySetView.offset;
        Object obj = immutableMapEntrySetView.entries[i2 + i3];
        Objects.requireNonNull(obj);
        Object obj2 = immutableMapEntrySetView.entries[i2 + (i3 ^ 1)];
        Objects.requireNonNull(obj2);
        return new AbstractMap.SimpleImmutableEntry<Object, Object>(obj, obj2);
    }

    @Override
    public final int size() {
        return this.backing.size;
    }
}
