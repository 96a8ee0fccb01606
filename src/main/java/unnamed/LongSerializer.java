/*
 * Singleton serializer for Long values that writes and reads through the encoder's and decoder's
 * long primitives and shares one static descriptor.
 */
package unnamed;

public final class LongSerializer implements KSerializer {

    public static final LongSerializer INSTANCE = new LongSerializer();

    public static final PrimitiveDescriptor descriptor = new PrimitiveDescriptor("kotlin.Long", PrimitiveKinds.POOL_P);
    @Override
    public final void serialize(Encoder2 encoder, Object value) {
        // Accepts any Number and narrows it with longValue, so a Double 2.9 is written as 2.
        encoder.encodeLong(((Number) value).longValue());
    }

    @Override
    public final Object deserialize(Decoder decoder) {

        return decoder.decodeLong();
    }


    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

}
