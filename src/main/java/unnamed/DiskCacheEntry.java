/*
 * A per-key record in a DiskCache that holds, for each of the cache's valueCount slots, a length,
 * a final file and a temporary file in the cache directory.
 */
package unnamed;

import java.io.File;

public final class DiskCacheEntry {
    public final DiskCache cache;
    public final String key;
    public final long[] lengths;
    public final File[] cleanFiles;
    public final File[] dirtyFiles;
    public boolean readable;
    public ConfigHolder currentEditor;
    
    public DiskCacheEntry(final DiskCache cache, final String key) {
        this.cache = cache;
        this.key = key;
        this.lengths = new long[cache.valueCount];
        this.cleanFiles = new File[cache.valueCount];
        this.dirtyFiles = new File[cache.valueCount];
        // The builder holds the prefix "key." and is cut back to that length after each slot, so
        // key "abc" with two slots yields abc.0, abc.0.tmp, abc.1 and abc.1.tmp.
        final StringBuilder sb = new StringBuilder(key);
        sb.append('.');
        final int length = sb.length();
        for (int i = 0; i < cache.valueCount; ++i) {
            sb.append(i);
            final String string = sb.toString();
            final File directory = cache.directory;
            this.cleanFiles[i] = new File(directory, string);
            sb.append(".tmp");
            this.dirtyFiles[i] = new File(directory, sb.toString());
            sb.setLength(length);
        }
    }
    
    public final String joinLengths() {
        final StringBuilder sb = new StringBuilder();
        // Each length gets a leading space, so lengths 3 and 10 give " 3 10", and zero slots give
        // an empty string.
        for (final long n : this.lengths) {
            sb.append(' ');
            sb.append(n);
        }
        return sb.toString();
    }
}
