// Stand-in for kotlinx.serialization's CompositeDecoder (library insides merged into LongArrayCodec); plain.
package unnamed;

public interface CompositeDecoder {
    long decodeLongElement(SerialDescriptor descriptor, int index);
}
