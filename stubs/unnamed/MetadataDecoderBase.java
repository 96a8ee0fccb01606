// Stand-in for media3's SimpleMetadataDecoder (library insides: IcyStreamParser, PayloadDecoder); plain: decode is left to subclasses.
package unnamed;

import java.nio.ByteBuffer;

public abstract class MetadataDecoderBase {
    public abstract DecodedEntries decode(DecoderInput input, ByteBuffer buffer);
}
