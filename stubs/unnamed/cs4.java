// Stand-in for Guava's CollectPreconditions under its R8 name (library insides merged into MultimapEntrySetView); plain.
package unnamed;

public final class cs4 {
    /** checkNonnegative: the value, unless it is negative. */
    public static int i(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
        return value;
    }
}
