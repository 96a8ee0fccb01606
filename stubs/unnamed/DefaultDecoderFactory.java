// Stand-in for media3's DefaultDecoderFactory (library insides merged into AssetLoaderVideoRenderer); plain: holds its settings, makes no codec.
package unnamed;

import android.content.Context;

public class DefaultDecoderFactory implements CodecFactory {
    public Context context;
    public int codecPriority;

    @Override
    public PlaybackCodec createCodec(CodecConfiguration configuration) {
        return null;
    }
}
