/*
 * Codec for boolean arrays used by the shared array codec. Writing encodes each of the first n
 * booleans with its index. Reading appends one decoded boolean per call to a growable builder, and
 * toBuilder turns an existing array into a builder so decoding can continue from it.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class br extends PrimitiveArrayCodec {
    public static final br c = new br(BooleanValueSerializer.a);

    @Override // unnamed.PrimitiveArrayCodec
    public final void writeContents(CompositeEncoder encoder, Object obj, int i) {
        boolean[] content = (boolean[]) obj;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(content, "content");
        // Only the first i elements are written, so i must not exceed the array length.
        for (int i2 = 0; i2 < i; i2++) {
            boolean value = content[i2];
            encoder.encodeBooleanElement(this.descriptor, i2, value);
        }
    }

    @Override // unnamed.PrimitiveArrayCodec
    public final void readFrom(CompositeDecoder decoder, int i, Object obj, boolean z) {
        BooleanArrayBuilder builder = (BooleanArrayBuilder) obj;
        Intrinsics.checkNotNullParameter(builder, "builder");
        // The index argument only selects which element to decode; the value is always appended at
        // the builder's end.
        boolean value = decoder.decodeBooleanElement(this.descriptor, i);
        // GrowableList.ensureDefaultCapacity runs before the value is stored at index size, which then grows by one.
        GrowableList.ensureDefaultCapacity(builder);
        int i2 = builder.size;
        builder.size = i2 + 1;
        builder.elements[i2] = value;
    }

    @Override // unnamed.PrimitiveArrayCodec
    public final Object newEmptyArray() {
        return new boolean[0];
    }

    public br(KSerializer serializer) {
        super(serializer);
    }

    @Override // unnamed.PrimitiveArrayCodec
    public final int getSerializedSize(Object obj) {
        boolean[] content = (boolean[]) obj;
        Intrinsics.checkNotNullParameter(content, "<this>");
        // The serialized size is the full array length.
        return content.length;
    }

    @Override // unnamed.PrimitiveArrayCodec
    public final Object toBuilder(Object obj) {
        boolean[] content = (boolean[]) obj;
        Intrinsics.checkNotNullParameter(content, "<this>");
        BooleanArrayBuilder builder = new BooleanArrayBuilder();
        // The builder starts on the given array with its size equal to the array's length; for
        // example, a 3-element array gives size 3. ensureCapacity(10) then makes room to append
        // more elements.
        builder.elements = content;
        builder.size = content.length;
        builder.ensureCapacity(10);
        return builder;
    }
}
