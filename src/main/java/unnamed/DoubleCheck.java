/*
 * Wraps a provider so its value is computed at most once. It uses double-checked locking on the
 * volatile instance field: the first get calls the delegate under a lock and caches the result. It
 * then drops the delegate, so later reads return the cached object without locking.
 */
package unnamed;

public final class DoubleCheck implements ProviderLike {
    public static final Object UNINITIALIZED = new Object();
    public volatile ProviderLike delegate;
    public volatile Object instance;

    public static ProviderLike provider(ProviderLike provider2) {
        // Wrapping an existing DoubleCheck again would only add a second lock, so it is returned
        // as is.
        if (provider2 instanceof DoubleCheck) {
            return provider2;
        }
        DoubleCheck doubleCheck = new DoubleCheck();
        doubleCheck.instance = UNINITIALIZED;
        doubleCheck.delegate = provider2;
        return doubleCheck;
    }

    @Override // unnamed.ProviderLike
    public final Object get() {
        Object obj = this.instance;
        Object obj2 = UNINITIALIZED;
        if (obj == obj2) {
            synchronized (this) {
                obj = this.instance;
                if (obj == obj2) {
                    obj = this.delegate.get();
                    // The lock is reentrant, so the delegate can call back into get on this thread
                    // and set instance first. The same object is accepted, but a different one
                    // means a dependency cycle.
                    Object obj3 = this.instance;
                    if (obj3 != obj2 && obj3 != obj) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + obj3 + " & " + obj + ". This is likely due to a circular dependency.");
                    }
                    this.instance = obj;
                    // Cleared only after instance is published, so no thread that sees a cached
                    // value reads the delegate.
                    this.delegate = null;
                }
            }
        }
        return obj;
    }
}
