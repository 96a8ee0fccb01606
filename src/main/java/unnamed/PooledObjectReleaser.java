/*
 * LRU cache whose evictions return each evicted key to the static PooledKey pool; the evicted
 * value is ignored.
 */
package unnamed;

import com.bumptech.glide.util.LruCache;

import java.util.ArrayDeque;

/**
 * Returns evicted keys to the shared {@link PooledKey} pool.
 */
public final class PooledObjectReleaser extends LruCache {

    public PooledObjectReleaser(long maxMemorySize) {
        super(maxMemorySize);
    }

    @Override
    public final void onItemEvicted(Object key, Object pooledObject) {
        PooledKey pooledKey = (PooledKey) key;
        ArrayDeque pool = PooledKey.pool;
        // The pool is static and shared, so every offer locks on it.
        synchronized (pool) {
            pool.offer(pooledKey);
        }
    }
}
