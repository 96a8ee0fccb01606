// Stand-in for kotlinx.serialization.json's JsonNullSerializer (library insides merged into JsonPrimitiveSerializer); plain.
package unnamed;

/**
 * Unlike kotlinx's JsonNullSerializer, deserializing here reads nothing and never rejects non-null
 * input.
 */
public final class NullJsonSerializers implements KSerializer {
    public static final NullJsonSerializers INSTANCE = new NullJsonSerializers();

    public static final PrimitiveDescriptor descriptor = new PrimitiveDescriptor("kotlinx.serialization.json.JsonNull", null);

    @Override
    public void serialize(Encoder2 encoder, Object value) {
        JsonCoders.asJsonEncoder(encoder);
        encoder.encodeNull();
    }

    @Override
    public Object deserialize(Decoder decoder) {
        JsonCoders.asJsonDecoder(decoder);
        return NullJsonValue.INSTANCE;
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
