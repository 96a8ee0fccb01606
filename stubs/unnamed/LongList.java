// Stand-in for media3's LongArray (library insides merged into TaggedHandler); plain: a growable list of longs.
package unnamed;

import java.util.Arrays;

public class LongList {
    public int size;
    public long[] values;

    public LongList(int initialCapacity, byte unused) {
        values = new long[initialCapacity];
    }

    public void add(long value) {
        if (size == values.length) {
            values = Arrays.copyOf(values, size * 2 + 1);
        }
        values[size++] = value;
    }

    public long get(int index) {
        return values[index];
    }
}
