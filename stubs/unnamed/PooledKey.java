// Stand-in for Glide's ModelCache.ModelKey (library insides merged into PooledObjectReleaser); plain: the shared key pool.
package unnamed;

import java.util.ArrayDeque;

public final class PooledKey {
    public static final ArrayDeque pool = new ArrayDeque(0);
}
