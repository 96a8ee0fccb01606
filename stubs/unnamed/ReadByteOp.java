// Stand-in for gRPC's CompositeReadableBuffer read operations (library insides merged into CompositeBuffer); plain: kind 16 reads one unsigned byte, 17 writes to an OutputStream.
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public final class ReadByteOp implements BufferReadOperation {
    public final int kind;

    public ReadByteOp(int kind) {
        this.kind = kind;
    }

    @Override
    public int read(RopeBuffer buffer, int length, Object dest, int value) {
        if (kind == 16) {
            return buffer.getComponentCount();
        }
        try {
            buffer.writeTo((OutputStream) dest, length);
        } catch (IOException e) {
            // The stream's IOException reaches CompositeBuffer.writeTo's caller unchanged.
            throw ReadByteOp.<RuntimeException>rethrow(e);
        }
        return 0;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
