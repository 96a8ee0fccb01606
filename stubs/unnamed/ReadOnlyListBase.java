// Stand-in for kotlin's UShortArray iterator (library insides merged into UShortArrayCollection); plain: yields each short as a UShort.
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ReadOnlyListBase implements Iterator {
    public final short[] array;
    public final int kind;
    public int index;

    public ReadOnlyListBase(short[] array, int kind) {
        this.array = array;
        this.kind = kind;
    }

    @Override
    public boolean hasNext() {
        return index < array.length;
    }

    @Override
    public Object next() {
        if (index >= array.length) {
            throw new NoSuchElementException(String.valueOf(index));
        }
        return new UShort(array[index++]);
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
