/*
 * Immutable pair of an int and a flag, compared by value; DEFAULT holds 0 and false.
 */
package unnamed;

public final class IntBoolPair {

    public static final IntBoolPair DEFAULT = new IntBoolPair(0, false);

    public final int value;
    public final boolean enabled;

    public IntBoolPair(int value, boolean enabled) {
        this.value = value;
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        // Requires the exact same class, so an instance of a subclass never counts as equal.
        if (other == null || getClass() != other.getClass()) return false;

        IntBoolPair that = (IntBoolPair) other;
        return this.value == that.value
                && this.enabled == that.enabled;
    }

    @Override
    public final int hashCode() {
        // Packs the flag into the low bit: (3, true) gives 7 and (3, false) gives 6.
        return (value << 1) + (enabled ? 1 : 0);
    }

}
