// Stand-in for media3's CacheSpan (library insides merged into ModelComparator kind 17 and CachedContent); plain: key, position, length, file, last access time.
package unnamed;

public class CacheSpanBase implements Comparable<CacheSpanBase> {
    public final String key;
    public final long position;
    public long lastAccessTime;
    public long length = -1;
    public java.io.File file;
    public boolean isCached;

    public CacheSpanBase(String key, long position, long lastAccessTime) {
        this.key = key;
        this.position = position;
        this.lastAccessTime = lastAccessTime;
    }

    public CacheSpanBase(String key, long position, long length, long lastAccessTime, java.io.File file) {
        this(key, position, lastAccessTime);
        this.length = length;
        this.file = file;
        this.isCached = file != null;
    }

    @Override
    public int compareTo(CacheSpanBase other) {
        return compareWith(other);
    }

    /** By key, then by position. */
    public int compareWith(CacheSpanBase other) {
        int c = key.compareTo(other.key);
        return c != 0 ? c : Long.compare(position, other.position);
    }
}
