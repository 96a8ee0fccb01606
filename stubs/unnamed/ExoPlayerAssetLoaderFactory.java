// Stand-in for media3 transformer's ExoPlayerAssetLoader.Factory (library insides merged into UserRepository); plain: loads nothing.
package unnamed;

import android.content.Context;
import android.os.Looper;

public final class ExoPlayerAssetLoaderFactory implements MediaAssetLoaderFactory {
    public final Context context;
    public final CodecDecoderFactory decoderFactory;
    public final MediaClock clock;

    public ExoPlayerAssetLoaderFactory(int kind, Context context, CodecDecoderFactory decoderFactory, MediaClock clock, boolean flag) {
        this.context = context;
        this.decoderFactory = decoderFactory;
        this.clock = clock;
    }

    @Override
    public MediaAssetLoader createAssetLoader(EditedMediaItem source, Looper looper, MediaAssetLoaderListener listener, CompositionSettings settings) {
        // Gives null here, unlike media3, whose factory builds a new asset loader.
        return null;
    }
}
