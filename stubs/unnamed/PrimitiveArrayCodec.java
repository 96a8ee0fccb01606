// Stand-in for kotlinx.serialization's PrimitiveArraySerializer (library insides merged into LongArrayCodec); plain: holds the array descriptor.
package unnamed;

/**
 * Holds only the descriptor and the subclass hooks; unlike kotlinx.serialization's class, it has
 * no serialize or deserialize to call them.
 */
public abstract class PrimitiveArrayCodec {
    public final SerialDescriptor descriptor;

    public PrimitiveArrayCodec(KSerializer primitiveSerializer) {
        this.descriptor = new PrimitiveArrayDescriptor(primitiveSerializer.getDescriptor());
    }

    public abstract int getSerializedSize(Object array);

    public abstract void readFrom(CompositeDecoder decoder, int index, Object builder, boolean checkIndex);

    public abstract Object toBuilder(Object array);

    public abstract Object newEmptyArray();

    public abstract void writeContents(CompositeEncoder encoder, Object array, int count);
}
