/*
 * Encodes and decodes double[] values one element at a time for the PrimitiveArrayCodec base.
 * writeContents emits the first i doubles, each preceded by its index. On the decoding side,
 * toBuilder wraps an array in a DoubleArrayBuilder, and each readFrom call appends one decoded
 * double at the builder's size.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class DoubleArraySerializer extends PrimitiveArrayCodec {
    /**
     * Shared instance built on the double element descriptors.
     */
    public static final DoubleArraySerializer INSTANCE = new DoubleArraySerializer(DoubleDescriptors.INSTANCE);

    public DoubleArraySerializer(KSerializer kSerializer) {
        super(kSerializer);
    }

    @Override
    public int getSerializedSize(Object obj) {
        double[] dArr = (double[]) obj;
        Intrinsics.checkNotNullParameter(dArr, "<this>");
        return dArr.length;
    }

    @Override
    public void readFrom(CompositeDecoder compositeDecoder, int i, Object obj, boolean checkIndex) {
        Intrinsics.checkNotNullParameter((DoubleArrayBuilder) obj, "builder");
        double x = compositeDecoder.decodeDoubleElement(this.descriptor, i);
        DoubleArrayBuilder doubleArrayBuilder = (DoubleArrayBuilder) obj;
        // Runs before the unchecked store at elements[size] below, so the append has room in the
        // array.
        GrowableList.ensureDefaultCapacity(doubleArrayBuilder);
        double[] dArr = doubleArrayBuilder.elements;
        int i2 = doubleArrayBuilder.size;
        doubleArrayBuilder.size = i2 + 1;
        dArr[i2] = x;
    }

    @Override
    public Object toBuilder(Object obj) {
        double[] dArr = (double[]) obj;
        Intrinsics.checkNotNullParameter(dArr, "<this>");
        DoubleArrayBuilder doubleArrayBuilder = new DoubleArrayBuilder();
        // The builder uses the given array itself as its storage, with size set so every existing
        // element counts as filled.
        doubleArrayBuilder.elements = dArr;
        doubleArrayBuilder.size = dArr.length;
        doubleArrayBuilder.ensureCapacity(10);
        return doubleArrayBuilder;
    }

    @Override
    public Object newEmptyArray() {
        return new double[0];
    }

    @Override
    public void writeContents(CompositeEncoder encoder, Object obj, int i) {
        double[] dArr = (double[]) obj;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(dArr, "content");
        // Only indexes 0 to i-1 are written, so i must not exceed the array length; i = 0 writes
        // nothing.
        for (int i2 = 0; i2 < i; i2++) {
            double d = dArr[i2];
            Intrinsics.checkNotNullParameter(this.descriptor, "descriptor");
            // The element index is announced before its value, so encodeElement must come before
            // encodeDouble.
            encoder.encodeElement(this.descriptor, i2);
            encoder.encodeDouble(d);
        }
    }
}
