/*
 * Delegating InputStream that stores the last IOException thrown by read or skip in ioError and
 * rethrows it unchanged, so the failure can still be inspected after the call has failed.
 * available, close, mark and reset pass straight through and record nothing.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

public final class ErrorTrackingInputStream extends InputStream {
    public static final ArrayDeque bufferPool;
    /**
     * Assigned from outside, as there is no constructor; every method dereferences it, so it must
     * be set before the first call.
     */
    public InputStream source;
    /**
     * Each later failure overwrites it; nothing here clears it.
     */
    public IOException ioError;

    static {
        char[] chars = CollectionUtils2.chars;
        bufferPool = new ArrayDeque(0);
    }

    public final int read() throws IOException {
        try {
            return this.source.read();
        } catch (IOException iOException) {
            this.ioError = iOException;
            throw iOException;
        }
    }

    public final int read(byte[] buffer) throws IOException {
        try {
            return this.source.read(buffer);
        } catch (IOException iOException) {
            this.ioError = iOException;
            throw iOException;
        }
    }

    public final int read(byte[] buffer, int offset, int length) throws IOException {
        try {
            return this.source.read(buffer, offset, length);
        } catch (IOException iOException) {
            this.ioError = iOException;
            throw iOException;
        }
    }

    public final int available() throws IOException {
        return this.source.available();
    }

    public final void close() throws IOException {
        this.source.close();
    }

    public final void mark(int readLimit) {
        this.source.mark(readLimit);
    }

    public final boolean markSupported() {
        // Throws NullPointerException when source is null; otherwise reports true.
        this.source.getClass();
        return true;
    }

    public final synchronized void reset() throws IOException {
        this.source.reset();
    }

    public final long skip(long count) throws IOException {
        try {
            return this.source.skip(count);
        } catch (IOException iOException) {
            this.ioError = iOException;
            throw iOException;
        }
    }
}
