/*
 * Serves media bytes from an in-memory ByteBuffer: the size reported is its limit, and each readAt
 * copies from the requested position.
 */
package unnamed;

import android.media.MediaDataSource;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ByteBufferMediaDataSource extends MediaDataSource {

    public final ByteBuffer buffer;

    public ByteBufferMediaDataSource(ByteBuffer byteBuffer) {
        buffer = byteBuffer;
    }

    @Override
    public final long getSize() {
        return buffer.limit();
    }

    @Override
    public final int readAt(long position, byte[] buffer, int offset, int size) {
        if (position >= this.buffer.limit()) {
            return -1;
        }

        ((Buffer) this.buffer).position((int) position);
        int limit = Math.min(size, this.buffer.remaining());
        this.buffer.get(buffer, offset, limit);
        return limit;
    }

    @Override
    public final void close() {
    }
}
