// Stand-in for Glide's key pool of LruArrayPool (library insides merged into ArrayKey); plain: keeps up to 20 keys for reuse.
package unnamed;

import java.util.ArrayDeque;

public class ArrayPool {
    public final ArrayDeque<Poolable> keys = new ArrayDeque<>();

    public void put(Poolable key) {
        if (keys.size() < 20) {
            keys.offer(key);
        }
    }
}
