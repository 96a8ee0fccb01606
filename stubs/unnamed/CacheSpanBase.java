// Stand-in for media3's CacheSpan (library insides merged into ModelComparator kind 17); plain: key, position, last access time.
package unnamed;

public class CacheSpanBase {
    public final String key;
    public final long position;
    public long lastAccessTime;

    public CacheSpanBase(String key, long position, long lastAccessTime) {
        this.key = key;
        this.position = position;
        this.lastAccessTime = lastAccessTime;
    }

    /** By key, then by position. */
    public int compareWith(CacheSpanBase other) {
        int c = key.compareTo(other.key);
        return c != 0 ? c : Long.compare(position, other.position);
    }
}
