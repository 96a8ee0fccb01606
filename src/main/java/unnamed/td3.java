package unnamed;

/**
 * Shared instance a serializes shorts under the descriptor name "kotlin.Short".
 */
public final class td3 implements hu1 {

    public static final td3 a = new td3();

    public static final bs2 b = new bs2("kotlin.Short", PrimitiveKinds.SHORT);

    @Override
    public final ua3 getDescriptor() {
        return b;
    }

    @Override
    public final void serialize(Encoder2 encoder, Object value) {
        // The value must be a Number; it is narrowed, so 70000 becomes 4464.
        encoder.encodeShort(((Number) value).shortValue());
    }

    @Override
    public final Object deserialize(ih0 decoder) {
        return decoder.y();
    }
}
