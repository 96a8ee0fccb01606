// Stand-in for protobuf's UnknownFieldSetLite (library insides merged into UnknownFieldSetUtil); plain: the stored tags and values.
package unnamed;

import java.util.ArrayList;

public final class ny3 {
    /** The shared empty set; it is immutable. */
    public static final ny3 f = new ny3(false);

    public final ArrayList<Integer> tags = new ArrayList<>();
    public final ArrayList<Object> values = new ArrayList<>();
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
        tags.add(tag);
        values.add(value);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ny3 && tags.equals(((ny3) other).tags) && values.equals(((ny3) other).values);
    }

    @Override
    public int hashCode() {
        return 31 * tags.hashCode() + values.hashCode();
    }
}
