/*
 * Singleton whose class initializer registers codes 1, 2 and 3 with CodeRegistry; every instance
 * equals every other and all share one fixed hash.
 */
package unnamed;

public final class DefaultRegistry {
    public static final DefaultRegistry INSTANCE = new DefaultRegistry();

    static {
        // Runs once at class load, after INSTANCE is constructed, because static initializers run
        // in textual order.
        CodeRegistry.register(1);
        CodeRegistry.register(2);
        CodeRegistry.register(3);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && DefaultRegistry.class == o.getClass()) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return 29791;
    }
}
