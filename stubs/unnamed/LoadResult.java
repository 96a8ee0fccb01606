// Stand-in for Glide's ModelLoader.LoadData (library insides merged into ValueLookup); plain.
package unnamed;

import com.bumptech.glide.load.Key;

public class LoadResult {
    public final Key sourceKey;
    public final Worker fetcher;

    public LoadResult(Key sourceKey, Worker fetcher) {
        this.sourceKey = sourceKey;
        this.fetcher = fetcher;
    }
}
