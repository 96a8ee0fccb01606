// Stand-in for media3's MediaCodecAdapter.Factory: creates a codec adapter from a configuration.
package unnamed;

import java.io.IOException;

public interface CodecFactory {
    PlaybackCodec createCodec(CodecConfiguration configuration) throws IOException;
}
