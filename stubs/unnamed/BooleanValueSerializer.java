// Stand-in for kotlinx.serialization's BooleanSerializer (library insides merged into br); plain.
package unnamed;

public final class BooleanValueSerializer implements KSerializer {
    public static final BooleanValueSerializer a = new BooleanValueSerializer();

    /**
     * Kind is null here, whereas kotlinx.serialization gives this descriptor
     * PrimitiveKind.BOOLEAN.
     */
    public static final PrimitiveDescriptor descriptor = new PrimitiveDescriptor("kotlin.Boolean", null);

    @Override
    public void serialize(Encoder2 encoder, Object value) {
        encoder.encodeBoolean((Boolean) value);
    }

    @Override
    public Object deserialize(Decoder decoder) {
        return decoder.decodeBoolean();
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
