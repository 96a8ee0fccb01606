// Stand-in for Guava's RegularImmutableMap.KeysOrValuesAsList under its R8 name (library insides merged into zz2, ImmutableHashMap); plain:
// the keys (offset 0) or values (offset 1) of a flat key/value array.
package unnamed;

import java.util.Objects;

public class a03 extends pm1 {
    public final transient Object[] entries;
    public final transient int offset;
    public final transient int size;

    public a03(Object[] entries, int offset, int size) {
        this.entries = entries;
        this.offset = offset;
        this.size = size;
    }

    @Override
    public Object get(int index) {
        Objects.checkIndex(index, size);
        return entries[index * 2 + offset];
    }

    @Override
    public int size() {
        return size;
    }
}
