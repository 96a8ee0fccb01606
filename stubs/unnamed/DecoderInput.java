// Stand-in for media3's MetadataInputBuffer (library insides: IcyStreamParser, PayloadDecoder); plain: the sample's time.
package unnamed;

public class DecoderInput {
    public long subsampleOffsetUs;
}
