/*
 * Abstract byte sequence that can be copied into arrays, ByteBuffers or streams, and can be
 * skipped or sliced. Subclasses supply the storage.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public abstract class RopeBuffer implements Closeable {
    public abstract void copyTo(int arrayIndex, int length, byte[] dst);

    public abstract int getLength();

    public abstract void skipBytes(int numValues);

    public void compact() {
        throw new UnsupportedOperationException();
    }

    public boolean isComposite() {
        // True only for CompositeRopeBuffer and its subclasses.
        return this instanceof CompositeRopeBuffer;
    }

    public void prepare() {}

    @Override
    public void close() {}

    public final void checkAvailable(int required) {
        // Guards reads before they happen. Example: with 4 bytes left, requiring 5 throws
        // IndexOutOfBoundsException and requiring 4 passes.
        if (getLength() < required) {
            throw new IndexOutOfBoundsException();
        }
    }

    public abstract void copyToBuffer(ByteBuffer dst);

    public abstract int getComponentCount();

    public abstract RopeBuffer slice(int numBytes);

    public abstract void writeTo(
            OutputStream out,
            int length)
            throws IOException;
}
