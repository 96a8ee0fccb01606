/*
 * Wraps a source provider so that once a value is stored, every later get returns it without
 * calling the source.
 */
package unnamed;

public final class ScopedProvider2 implements ProviderLike {
    /**
     * Sentinel meaning no value yet, so a null result from the source is cached like any other
     * value.
     */
    public static final Object UNSET = new Object();
    public volatile BaseEventCallback source;
    public volatile Object cached;

    /**
     * An argument that is already a ScopedProvider2 is returned unchanged, so wrapping twice adds
     * no second cache.
     */
    public static ProviderLike create(BaseEventCallback baseEventCallback) {
        if ((Object) baseEventCallback instanceof ScopedProvider2) {
            return baseEventCallback;
        }

        ScopedProvider2 scopedProvider = new ScopedProvider2();
        scopedProvider.cached = UNSET;
        scopedProvider.source = baseEventCallback;
        return scopedProvider;
    }

    // Double-checked lazy caching of the source's value
    @Override
    public final Object get() {
        Object result = this.cached;
        if (result != UNSET) {
            return result;
        }
        synchronized (this) {
            Object current = this.cached;
            if (current != UNSET) {
                return current;
            }
            Object value = this.source.get();
            // A recursive get from the source on this thread may already have stored a value. The
            // same object is accepted; a different one throws.
            Object previous = this.cached;
            if (previous != UNSET && previous != value) {
                throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + previous + " & " + value + ". This is likely due to a circular dependency.");
            }
            this.cached = value;
            this.source = null;
            return value;
        }
    }
}
