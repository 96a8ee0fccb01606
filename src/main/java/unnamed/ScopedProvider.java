/*
 * Lazily calls the wrapped factory once and caches the value with double-checked locking. The
 * volatile instance starts as the UNINITIALIZED sentinel, so a null result is cached like any
 * other value. get re-reads the value under the lock, stores it and drops the factory reference.
 * of returns an existing ScopedProvider unchanged instead of wrapping it again.
 */
package unnamed;

public final class ScopedProvider implements ValueProvider {
    public static final Object UNINITIALIZED = new Object();
    public volatile Object instance;
    public volatile ValueFactory provider;

    public static ScopedProvider of(ValueFactory provider) {
        // The factory type is unrelated to this class, so the check goes through Object
        if ((Object) provider instanceof ScopedProvider) {
            return (ScopedProvider) (Object) provider;
        }
        ScopedProvider result = new ScopedProvider();
        result.instance = UNINITIALIZED;
        result.provider = provider;
        return result;
    }

    @Override
    public final Object get() {
        Object value = this.instance;
        Object uninitialized = UNINITIALIZED;
        if (value == uninitialized) {
            synchronized (this) {
                value = this.instance;
                if (value == uninitialized) {
                    value = this.provider.get();
                    Object previous = this.instance;
                    // If the factory called back into get on this provider, the inner call has
                    // already stored a value. A different outer result then signals a cycle and
                    // throws, while an identical one is accepted.
                    if (previous != uninitialized && previous != value) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + previous + " & " + value + ". This is likely due to a circular dependency.");
                    }
                    this.instance = value;
                    this.provider = null;
                }
            }
        }
        return value;
    }
}
