/*
 * Holds primitive longs in a public backing array whose first size slots are live; toArray copies
 * only that live prefix, so spare capacity is never exposed.
 */
package unnamed;

import java.util.Arrays;

/**
 * Growable array of primitive longs.
 */
public final class GrowableLongArray extends GrowableList {
    public long[] values;
    public int size;

    @Override
    public final int getSize() {
        return size;
    }

    @Override
    public final Object toArray() {
        return Arrays.copyOf(values, size);
    }

    @Override
    public final void ensureCapacity(int newSizeHint) {
        if (values.length < newSizeHint) {
            // Doubles capacity, or jumps straight to the hint when doubling falls short: length 4
            // with hint 10 grows to 10, with hint 6 to 8; an empty array always takes the hint.
            int newArraySize = values.length * 2;
            if (newArraySize < newSizeHint) newArraySize = newSizeHint;
            values = Arrays.copyOf(values, newArraySize);
        }
    }
}
