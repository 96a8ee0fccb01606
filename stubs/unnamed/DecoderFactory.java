// Stand-in for media3's MetadataDecoderFactory (library insides merged into MultiTypeHelper); plain.
package unnamed;

public interface DecoderFactory {
    MetadataDecoderBase createDecoder(SourceFormat format);

    boolean isMetadataMimeType(SourceFormat format);
}
