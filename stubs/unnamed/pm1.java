// Stand-in for Guava's ImmutableList under its R8 name (library insides merged into EntryListView, ImmutableMapEntrySetView, zz2); plain: a read-only list.
package unnamed;

import java.util.AbstractList;

public abstract class pm1 extends AbstractList {
    /** copyIntoArray: the elements into array from offset; returns the next free offset. */
    public int c(int offset, Object[] array) {
        int size = size();
        for (int i = 0; i < size; i++) {
            array[offset + i] = get(i);
        }
        return offset + size;
    }

    public boolean isRandomAccess() {
        return false;
    }

    @Override
    public lt listIterator(int index) {
        return new lt(super.listIterator(index));
    }
}
