// Stand-in for kotlinx.serialization's Encoder (library insides merged into LongSerializer); plain.
package unnamed;

public interface Encoder2 {
    void encodeLong(long value);

    void encodeShort(short value);

    void encodeDouble(double value);

    void encodeBoolean(boolean value);

    void encodeString(String value);

    void encodeNull();

    CompositeEncoder openStructure(SerialDescriptor descriptor);

    default void encodeSerializableValue(KSerializer serializer, Object value) {
        serializer.serialize(this, value);
    }

    /**
     * Here this defaults to returning this encoder, as kotlinx's AbstractEncoder does; kotlinx's
     * Encoder interface leaves it abstract.
     */
    default Encoder2 encodeInline(SerialDescriptor descriptor) {
        return this;
    }
}
