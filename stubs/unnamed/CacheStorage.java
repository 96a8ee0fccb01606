// Stand-in for ExoPlayer's cache-index storage interface (library insides merged into AppUpdateManager and MediaDataManager); plain.
package unnamed;

import android.util.SparseArray;

import java.io.IOException;
import java.util.HashMap;

public interface CacheStorage {
    void setInstanceUid(long uid);

    boolean exists() throws IOException;

    void loadEntries(HashMap cachedContent, SparseArray index) throws IOException;

    void storeAll(HashMap cachedContent) throws IOException;

    void markChanged(CachedContent content);

    void markRemoved(CachedContent content, boolean contentRemoved);

    void flushChanges(HashMap cachedContent) throws IOException;

    void delete() throws IOException;
}
