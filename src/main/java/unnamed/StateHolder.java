/*
 * Shared instance that creates one TaggedHandler bound to itself on first request. Every
 * StateHolder equals every other and has a constant hash.
 */
package unnamed;

public class StateHolder {
    public static final StateHolder instance = new StateHolder();
    public TaggedHandler cache;

    static {
        java.util.Arrays.asList(0, 1, 2, 3, 4);
    }

    public final TaggedHandler getCache() {
        if (cache == null) {
            cache = new TaggedHandler(this);
        }
        return cache;
    }

    /**
     * A subclass instance is never equal to a StateHolder, because the classes must match.
     */
    @Override
    public final boolean equals(Object other) {
        // All instances are equal
        return this == other || (other != null && getClass() == other.getClass());
    }

    @Override
    public final int hashCode() {
        return 486696559;
    }
}
