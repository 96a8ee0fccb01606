// Stand-in for Guava's hash smearing for open-addressing tables (library insides: ArrayImmutableList); plain.
package unnamed;

public final class HashMixer {
    private HashMixer() {
    }

    /** Spreads the high bits of the hash code into the low bits that index the table. */
    public static int mix(Object value) {
        int hash = value.hashCode();
        return hash ^ (hash >>> 16);
    }
}
