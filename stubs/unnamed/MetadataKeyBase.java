// Stand-in for gRPC's Metadata.Key (library insides merged into BinaryMetadataKey); plain.
package unnamed;

public abstract class MetadataKeyBase {
    public final boolean binary;
    public final String name;
    public final Object marshaller;

    protected MetadataKeyBase(boolean binary, String name, Object marshaller) {
        this.binary = binary;
        this.name = name;
        this.marshaller = marshaller;
    }

    public abstract byte[] toBytes(Object value);

    public abstract Object parseBytes(byte[] bytes);
}
