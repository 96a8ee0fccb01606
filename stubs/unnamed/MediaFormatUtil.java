// Stand-in for library statics merged under one R8 class (Glide FactoryPools.threadSafe; library insides merged into PooledResource); plain.
package unnamed;

import androidx.core.util.Pools;

public final class MediaFormatUtil {
    /** A thread-safe pool of up to {@code size} objects made by {@code factory}, reset by nothing. */
    public static SecureMessenger createPool(int size, ObjectFactory factory) {
        ObjectResetter resetter = item -> {
        };
        // SecureMessenger(pool, resetter, factory) holds them as primary, tertiary, secondary.
        return new SecureMessenger(new Pools.SynchronizedPool(size), resetter, factory);
    }
}
