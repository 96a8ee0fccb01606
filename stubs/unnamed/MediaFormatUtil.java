// Stand-in for library statics merged under one R8 class (Glide FactoryPools.threadSafe; library insides merged into PooledResource); plain.
package unnamed;

import androidx.core.util.Pools;

public final class MediaFormatUtil {
    /**
     * kotlinx's undelivered-element call: runs the handler on the element; a failure comes back wrapped
     * (or added to the given one), else the given one (null when none).
     */
    public static RuntimeException createCancellation(ContinuationContext onUndelivered, Object element, RuntimeException previous) {
        try {
            onUndelivered.invoke(element);
        } catch (Throwable e) {
            if (previous != null && previous.getCause() != e) {
                previous.addSuppressed(e);
                return previous;
            }
            return new RuntimeException("Exception in undelivered element handler for " + element, e);
        }
        return previous;
    }

    /** The object's identity hash in hex, as kotlinx prints job nodes. */
    public static String hexAddress(Object value) {
        return Integer.toHexString(System.identityHashCode(value));
    }

    /** A thread-safe pool of up to {@code size} objects made by {@code factory}, reset by nothing. */
    public static SecureMessenger createPool(int size, ObjectFactory factory) {
        ObjectResetter resetter = item -> {
        };
        // SecureMessenger(pool, resetter, factory) holds them as primary, tertiary, secondary.
        return new SecureMessenger(new Pools.SynchronizedPool(size), resetter, factory);
    }
}
