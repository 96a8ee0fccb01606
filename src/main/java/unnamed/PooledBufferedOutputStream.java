/*
 * Buffers writes to a file stream in a byte array borrowed from a Glide ArrayPool. Bytes reach the
 * file only when the buffer fills, on flush, or on close, and close returns the array to the pool.
 */
package unnamed;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * BufferedOutputStream wrapper, which uses pool of byte[] objects for internal byte[] buffer.
 */
public final class PooledBufferedOutputStream extends OutputStream {

    public final FileOutputStream out;
    public final ArrayPool pool;
    public byte[] buffer;
    public int count;

    public PooledBufferedOutputStream(FileOutputStream out, ArrayPool pool) {
        super();
        this.out = out;
        this.pool = pool;
        // Full-buffer checks use buffer.length rather than the requested 64 KiB, so the array the
        // pool hands back sets the real capacity.
        buffer = pool.get(64 * 1024, byte[].class);
    }

    @Override
    public void close() throws IOException {
        try {
            flush();
        } finally {
            out.close();
        }
        // A second close finds buffer null and does not return the same array to the pool twice.
        if (buffer != null) {
            pool.put(buffer);
            buffer = null;
        }
    }

    @Override
    public void flush() throws IOException {
        if (count > 0) {
            out.write(buffer, 0, count);
            count = 0;
        }
        out.flush();
    }

    @Override
    public void write(int b) throws IOException {
        buffer[count++] = (byte) b;

        if (count == buffer.length && count > 0) {
            out.write(buffer, 0, count);
            count = 0;
        }
    }

    @Override
    public void write(byte[] b) throws IOException {
        write(b, 0, b.length);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        int total = 0;
        do {
            int currentLen = len - total;
            int currentOff = off + total;
            // A write at least as large as the buffer, arriving while it is empty, skips copying.
            // For example, 100000 bytes with count 0 go straight to the file.
            if (count == 0 && currentLen >= buffer.length) {
                out.write(b, currentOff, currentLen);
                return;
            }

            // Otherwise copies what fits. With count 60000 and a 65536-byte buffer, a 10000-byte
            // write copies 5536, flushes, then loops for the other 4464.
            int inBuffer = Math.min(currentLen, buffer.length - count);
            System.arraycopy(b, currentOff, buffer, count, inBuffer);
            count += inBuffer;
            total += inBuffer;

            if (count == buffer.length && count > 0) {
                out.write(buffer, 0, count);
                count = 0;
            }
        } while (total < len);
    }
}
