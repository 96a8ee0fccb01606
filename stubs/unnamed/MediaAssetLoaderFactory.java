// Stand-in for media3 transformer's AssetLoader.Factory (library insides merged into UserRepository); plain.
package unnamed;

import android.os.Looper;

public interface MediaAssetLoaderFactory {
    MediaAssetLoader createAssetLoader(EditedMediaItem source, Looper looper, MediaAssetLoaderListener listener, CompositionSettings settings);
}
