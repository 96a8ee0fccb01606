// Stand-in for kotlinx.serialization's Encoder (library insides merged into LongSerializer); plain.
package unnamed;

public interface Encoder2 {
    void encodeLong(long value);

    void encodeShort(short value);

    default Encoder2 encodeInline(SerialDescriptor descriptor) {
        return this;
    }
}
