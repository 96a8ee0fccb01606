/*
 * Serializes unsigned long values as an inline wrapper around the plain long encoding, boxing
 * decoded longs into ULongBox and unboxing them to write.
 */
package unnamed;

/** Serializer for kotlin.ULong values, written as an inline long. */
public final class ULongSerializer implements KSerializer {
    public static final ULongSerializer INSTANCE = new ULongSerializer();
    /**
     * Inline descriptor named kotlin.ULong over the long serializer, shared by both directions.
     */
    public static final SerialDescriptor DESCRIPTOR = InlineDescriptors.inlinePrimitive(LongSerializer.INSTANCE, "kotlin.ULong");

    @Override
    public final Object deserialize(Decoder decoder) {
        long value = decoder.decodeInline(DESCRIPTOR).decodeLong();
        return new ULongBox(value);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public final void serialize(Encoder2 encoder, Object obj) {
        // The raw 64-bit long is written as is; any value that is not a ULongBox fails this cast.
        long value = ((ULongBox) obj).value;
        encoder.encodeInline(DESCRIPTOR).encodeLong(value);
    }
}
