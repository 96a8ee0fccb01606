// Stand-in for media3's MediaCodecAdapter.Factory: creates a codec adapter from a configuration.
package unnamed;

import java.io.IOException;

public interface CodecFactory {
    PlaybackCodec createCodec(CodecConfiguration configuration) throws IOException;

    /** media3 Codec.DecoderFactory's decoder, as the asset loader's renderers ask for it; plain: none is made here. */
    default CodecWrapper createDecoder(android.media.MediaFormat mediaFormat, SourceFormat format, android.view.Surface outputSurface, boolean requestSdrToneMapping) {
        return null;
    }

    /** DefaultDecoderFactory's error for a format this device can't decode. */
    static RenderException unsupportedFormatException(SourceFormat format, String reason) {
        return RenderException.wrap(new IllegalArgumentException(reason), 3003);
    }
}
