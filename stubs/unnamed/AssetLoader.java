// Stand-in for Glide's AssetUriLoader (library insides merged into CompositeCallback); plain: takes file:///android_asset/ Uris; the fetch goes through its factory.
package unnamed;

import android.content.res.AssetManager;
import android.net.Uri;

public class AssetLoader {
    public final int kind;
    public final AssetManager assetManager;
    public final AssetFetcherSource factory;

    public AssetLoader(int kind, AssetManager assetManager, AssetFetcherSource factory) {
        this.kind = kind;
        this.assetManager = assetManager;
        this.factory = factory;
    }

    /** Whether the model is an asset Uri this loader takes. */
    public boolean contains(Object obj) {
        if (!(obj instanceof Uri)) return false;
        Uri uri = (Uri) obj;
        return "file".equals(uri.getScheme()) && !uri.getPathSegments().isEmpty()
                && "android_asset".equals(uri.getPathSegments().get(0));
    }
}
