package unnamed;

/** Serializer for kotlin.ULong values, written as an inline long. */
public final class ULongSerializer implements ValueSerializer {
    public static final ULongSerializer INSTANCE = new ULongSerializer();
    /**
     * The 64 bits travel as a signed long under the name kotlin.ULong, so values above
     * Long.MAX_VALUE are written as negatives.
     */
    public static final WrappedDescriptor DESCRIPTOR = CollectionPreconditions.inlineDescriptor(LongValueSerializer.INSTANCE, "kotlin.ULong");

    @Override
    public final Object deserialize(ValueDecoder decoder) {
        long value = decoder.decodeInline(DESCRIPTOR).decodeLong();
        return new ULongBox(value);
    }

    @Override
    public final TypeDescriptor getDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public final void serialize(ValueEncoder encoder, Object obj) {
        long value = ((ULongBox) obj).value;
        encoder.encodeInline(DESCRIPTOR).encodeLong(value);
    }
}
