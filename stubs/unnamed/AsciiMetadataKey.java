// Stand-in for gRPC's Metadata.AsciiKey (library insides merged into DispatchRunnable4); plain.
package unnamed;

public class AsciiMetadataKey extends MetadataKey {
    public final AsciiMarshaller marshaller;

    public AsciiMetadataKey(String name, AsciiMarshaller marshaller) {
        super(name);
        this.marshaller = marshaller;
    }
}
