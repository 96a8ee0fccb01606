// Stand-in for Glide's DiskLruCache (library insides merged into DiskCacheEntry); plain: the cache folder and values per entry.
package unnamed;

import java.io.File;

public class DiskCache {
    public final File directory;
    public final int valueCount;

    public DiskCache(File directory, int valueCount) {
        this.directory = directory;
        this.valueCount = valueCount;
    }
}
