// Stand-in for media3's Id3Decoder (library insides merged into MultiTypeHelper); plain: decodes no frames.
package unnamed;

import java.nio.ByteBuffer;

public final class Id3TagDecoder extends MetadataDecoderBase {
    public final Object framePredicate;

    public Id3TagDecoder(Object framePredicate) {
        this.framePredicate = framePredicate;
    }

    @Override
    public DecodedEntries decode(DecoderInput input, ByteBuffer buffer) {
        return null;
    }
}
