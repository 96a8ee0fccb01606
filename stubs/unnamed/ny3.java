// Stand-in for protobuf's UnknownFieldSetLite (library insides merged into UnknownFieldSetUtil, UnknownFieldSetSchema); plain: the stored tags and values.
package unnamed;

import java.util.Arrays;

public final class ny3 {
    /** The shared empty set; it is immutable. */
    public static final ny3 f = new ny3(false);

    public int count;
    public int[] tags = new int[8];
    public Object[] values = new Object[8];
    /** The serialized size once computed, -1 until then. */
    public int memoizedSize = -1;
    /** Whether fields may still be stored. */
    public boolean e;

    private ny3(boolean mutable) {
        this.e = mutable;
    }

    /** A new, mutable, empty set. */
    public static ny3 c() {
        return new ny3(true);
    }

    /** Stores one field under its tag. */
    public void d(int tag, Object value) {
        if (!e) {
            throw new UnsupportedOperationException();
        }
        if (count == tags.length) {
            tags = Arrays.copyOf(tags, count * 2);
            values = Arrays.copyOf(values, count * 2);
        }
        tags[count] = tag;
        values[count] = value;
        count++;
        memoizedSize = -1;
    }

    /** Stores every field of other, in order. */
    public void appendAll(ny3 other) {
        for (int i = 0; i < other.count; i++) {
            d(other.tags[i], other.values[i]);
        }
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ny3)) {
            return false;
        }
        ny3 set = (ny3) other;
        return count == set.count
                && Arrays.equals(Arrays.copyOf(tags, count), Arrays.copyOf(set.tags, count))
                && Arrays.equals(Arrays.copyOf(values, count), Arrays.copyOf(set.values, count));
    }

    @Override
    public int hashCode() {
        return 31 * (31 * count + Arrays.hashCode(Arrays.copyOf(tags, count))) + Arrays.hashCode(Arrays.copyOf(values, count));
    }
}
