// Stand-in for gRPC's ReadableBuffers.EMPTY_BUFFER (library insides merged into CompositeBuffer); plain: holds no bytes.
package unnamed;

import java.io.OutputStream;
import java.nio.ByteBuffer;

public final class EmptyBuffer extends RopeBuffer {
    public static final EmptyBuffer INSTANCE = new EmptyBuffer();

    @Override
    public void copyTo(int arrayIndex, int length, byte[] dst) {
        checkAvailable(length);
    }

    @Override
    public int getLength() {
        return 0;
    }

    @Override
    public void skipBytes(int numValues) {
        checkAvailable(numValues);
    }

    @Override
    public void copyToBuffer(ByteBuffer dst) {
        checkAvailable(dst.remaining());
    }

    @Override
    public int getComponentCount() {
        checkAvailable(1);
        return 0;
    }

    @Override
    public RopeBuffer slice(int numBytes) {
        checkAvailable(numBytes);
        return this;
    }

    @Override
    public void writeTo(OutputStream out, int length) {
        checkAvailable(length);
    }
}
