// Stand-in for kotlinx.serialization's CompositeDecoder (library insides merged into LongArrayCodec); plain.
package unnamed;

public interface CompositeDecoder {
    long decodeLongElement(SerialDescriptor descriptor, int index);

    double decodeDoubleElement(SerialDescriptor descriptor, int index);

    boolean decodeBooleanElement(SerialDescriptor descriptor, int index);

    /** The next element's index, -1 when none is left. */
    int nextIndex(SerialDescriptor descriptor);

    void closeStructure(SerialDescriptor descriptor);
}
