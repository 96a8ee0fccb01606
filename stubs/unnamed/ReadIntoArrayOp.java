// Stand-in for library statics merged under one R8 class (kotlin's UNINITIALIZED_VALUE marker, for UnsafeLazy; gRPC's CompositeReadableBuffer array read, for CompositeBuffer kind 17); plain.
package unnamed;

public class ReadIntoArrayOp implements BufferReadOperation {
    /** Marks a lazy value whose initializer has not run yet. */
    public static final Object UNINITIALIZED = new Object();
    public final int kind;

    public ReadIntoArrayOp() {
        this(0);
    }

    public ReadIntoArrayOp(int kind) {
        this.kind = kind;
    }

    /** Copies length bytes into the byte[] dest at offset and returns the offset after them. */
    @Override
    public int read(RopeBuffer buffer, int length, Object dest, int offset) {
        buffer.copyTo(offset, length, (byte[]) dest);
        return offset + length;
    }
}
