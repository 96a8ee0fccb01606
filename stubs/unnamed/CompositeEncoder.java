// Stand-in for kotlinx.serialization's CompositeEncoder (library insides merged into LongArrayCodec); plain.
package unnamed;

public interface CompositeEncoder {
    void encodeLongElement(SerialDescriptor descriptor, int index, long value);
}
