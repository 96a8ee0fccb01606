// Stand-in for a library's merged provider/operation class (library insides merged into CompatUtils and others); plain. As gRPC's CompositeReadableBuffer operation (CompositeBuffer, kind 17) it copies into a ByteBuffer.
package unnamed;

public final class ReadBufferOp implements BufferReadOperation {
    public static final ReadBufferOp DEFAULT = new ReadBufferOp(0);
    public final int kind;

    public ReadBufferOp(int kind) {
        this.kind = kind;
    }

    @Override
    public int read(RopeBuffer buffer, int length, Object dest, int value) {
        java.nio.ByteBuffer target = (java.nio.ByteBuffer) dest;
        int limit = target.limit();
        target.limit(target.position() + length);
        buffer.copyToBuffer(target);
        target.limit(limit);
        return 0;
    }
}
