/*
 * Serializer for Kotlin Short values: a shared singleton whose primitive descriptor is named
 * kotlin.Short, writing through encodeShort and reading back through decodeShort.
 */
package unnamed;

public final class td3 implements KSerializer {

    public static final td3 a = new td3();

    public static final PrimitiveDescriptor b = new PrimitiveDescriptor("kotlin.Short", PrimitiveKinds.POOL_Q);

    @Override
    public final SerialDescriptor getDescriptor() {
        return b;
    }

    @Override
    public final void serialize(Encoder2 encoder, Object value) {
        // Any Number is accepted and narrowed with shortValue, so 70000 becomes 4464.
        encoder.encodeShort(((Number) value).shortValue());
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        return decoder.decodeShort();
    }
}
