// Stand-in for Guava's ImmutableSet under its R8 name (library insides merged into ImmutableMapEntrySetView, zz2); plain: a read-only set.
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;

public abstract class tm1 extends AbstractSet {
    /** A power-of-two hash table size that keeps the load at most 0.7. */
    public static int chooseTableSize(int setSize) {
        int tableSize = Integer.highestOneBit(Math.max(setSize, 2) - 1) << 1;
        while (tableSize * 0.7 < setSize) {
            tableSize <<= 1;
        }
        return tableSize;
    }

    /** asList: the set's elements as a list. */
    public pm1 a() {
        return n();
    }

    /** copyIntoArray: the elements into array from offset; returns the next free offset. */
    public int c(int offset, Object[] array) {
        for (Object element : this) {
            array[offset++] = element;
        }
        return offset;
    }

    /** isPartialView. */
    public boolean g() {
        return false;
    }

    /** The iterator under its other R8 name (zz2 gives it). */
    public lt i_3() {
        return null;
    }

    /** createAsList (ImmutableMapEntrySetView gives it). */
    public pm1 n() {
        return null;
    }

    @Override
    public Iterator iterator() {
        return i_3();
    }
}
