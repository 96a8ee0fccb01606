/*
 * Serializer support for `long[]` built on `PrimitiveArrayCodec`. Decoding goes through a
 * `GrowableLongArray` builder that `toBuilder` starts from an existing array, and `readFrom`
 * appends one decoded element at a time. Encoding writes the first `count` elements with their
 * positions as element indexes.
 */
package unnamed;

public final class LongArrayCodec extends PrimitiveArrayCodec {
    public static final LongArrayCodec INSTANCE = new LongArrayCodec(LongSerializer.INSTANCE);

    public LongArrayCodec(KSerializer serializer) {
        super(serializer);
    }

    @Override
    public final int getSerializedSize(Object obj) {
        long[] array = (long[]) obj;
        return array.length;
    }

    @Override
    public final void readFrom(CompositeDecoder decoder, int index, Object obj, boolean checkIndex) {
        GrowableLongArray builder = (GrowableLongArray) obj;
        long value = decoder.decodeLongElement(this.descriptor, index);
        // Capacity is checked before the write, because `values[size]` is indexed directly. For
        // example, at size 3 the value goes into slot 3 and size becomes 4.
        GrowableList.ensureDefaultCapacity(builder);
        long[] values = builder.values;
        int size = builder.size;
        builder.size = size + 1;
        values[size] = value;
    }

    @Override
    public final Object toBuilder(Object obj) {
        long[] array = (long[]) obj;
        GrowableLongArray growableLongArray = new GrowableLongArray();
        growableLongArray.values = array;
        // The builder starts with the array as its contents and size equal to its length, so later
        // reads append after the existing elements.
        growableLongArray.size = array.length;
        growableLongArray.ensureCapacity(10);
        return growableLongArray;
    }

    @Override
    public final Object newEmptyArray() {
        return new long[0];
    }

    @Override
    public final void writeContents(CompositeEncoder encoder, Object obj, int count) {
        long[] content = (long[]) obj;
        for (int i = 0; i < count; i++) {
            encoder.encodeLongElement(this.descriptor, i, content[i]);
        }
    }
}
