// Stand-in for Glide's AssetUriLoader.AssetFetcherFactory (library insides merged into CompositeCallback); plain.
package unnamed;

import android.content.res.AssetManager;

public interface AssetFetcherSource {
    AssetFetcher createFetcher(AssetManager assetManager, String path);
}
