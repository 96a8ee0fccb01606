// Stand-in for kotlinx.serialization's CompositeEncoder (library insides merged into LongArrayCodec); plain.
package unnamed;

public interface CompositeEncoder {
    void encodeLongElement(SerialDescriptor descriptor, int index, long value);

    void encodeBooleanElement(SerialDescriptor descriptor, int index, boolean value);

    /** True when the element at index is to be written next. */
    boolean encodeElement(SerialDescriptor descriptor, int index);

    void encodeDouble(double value);

    void closeStructure(SerialDescriptor descriptor);
}
