// Stand-in for media3 transformer's ImageAssetLoader.Factory (library insides merged into UserRepository); plain: loads nothing.
package unnamed;

import android.content.Context;
import android.os.Looper;

public final class ImageAssetLoaderFactory implements MediaAssetLoaderFactory {
    public final Context context;
    public final BitmapLoader bitmapLoader;

    public ImageAssetLoaderFactory(int kind, Context context, BitmapLoader bitmapLoader, boolean flag) {
        this.context = context;
        this.bitmapLoader = bitmapLoader;
    }

    @Override
    public MediaAssetLoader createAssetLoader(EditedMediaItem source, Looper looper, MediaAssetLoaderListener listener, CompositionSettings settings) {
        // Returns null in this stub, whereas media3's factory returns a new ImageAssetLoader.
        return null;
    }
}
