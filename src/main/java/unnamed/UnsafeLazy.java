/*
 * Holds a value produced by an initializer on the first getValue and returns the cached result
 * afterwards; a sentinel from ReadIntoArrayOp marks the not-yet-computed state.
 */
package unnamed;

import java.io.Serializable;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

/** Lazy value whose initializer runs on first access and is then released. */
public final class UnsafeLazy implements Lazy, Serializable {
    public ActivityState initializer;
    public Object cachedValue;

    @Override
    public final boolean isInitialized() {
        return this.cachedValue != ReadIntoArrayOp.UNINITIALIZED;
    }

    @Override
    public final Object getValue() {
        // Nothing here locks, so first access must not race between threads or the initializer may
        // run twice.
        if (this.cachedValue == ReadIntoArrayOp.UNINITIALIZED) {
            ActivityState init = this.initializer;
            // Throws if no initializer was set while the value is still uncomputed.
            Intrinsics.checkNotNull(init);
            this.cachedValue = init.invoke();
            // The initializer is dropped after use so anything it references can be collected.
            this.initializer = null;
        }
        return this.cachedValue;
    }

    @Override
    public final String toString() {
        // Checks first so that printing never triggers the initializer.
        return isInitialized() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
