// Stand-in for kotlinx.serialization's Decoder (library insides merged into LongSerializer); plain.
package unnamed;

public interface Decoder {
    long decodeLong();

    short decodeShort();

    double decodeDouble();

    boolean decodeBoolean();

    CompositeDecoder openStructure(SerialDescriptor descriptor);

    default Decoder decodeInline(SerialDescriptor descriptor) {
        return this;
    }
}
