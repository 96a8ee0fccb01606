// Stand-in for media3's SpliceInfoDecoder (library insides merged into MultiTypeHelper); plain: decodes no splice commands.
package unnamed;

import java.nio.ByteBuffer;

public final class Scte35Decoder extends MetadataDecoderBase {
    @Override
    public DecodedEntries decode(DecoderInput input, ByteBuffer buffer) {
        return null;
    }
}
