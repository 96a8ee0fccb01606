/*
 * Wraps an ErrorTrackingInputStream so that after mark(n) at most n bytes can be read or skipped
 * until reset lifts the cap again. The remaining field holds the bytes left; reserve clamps each
 * request to it and consume subtracts the amount actually read.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;

public final class LimitedInputStream extends FilterInputStream {
    /**
     * Integer.MIN_VALUE marks the uncapped state, and zero means the cap is used up, so reads
     * report end of stream.
     */
    public int remaining = Integer.MIN_VALUE;

    public LimitedInputStream(ErrorTrackingInputStream errorTrackingInputStream) {
        super(errorTrackingInputStream);
    }

    @Override
    public final int available() throws IOException {
        return remaining == Integer.MIN_VALUE ? super.available() : Math.min(remaining, super.available());
    }

    @Override
    public final int read() throws IOException {
        if (reserve(1) == -1L) {
            return -1;
        } else {
            int result = super.read();
            consume(1);
            return result;
        }
    }

    @Override
    public final int read(byte[] buffer, int offset, int byteCount) throws IOException {
        int result = (int) reserve(byteCount);
        if (result == -1) {
            return -1;
        }

        result = super.read(buffer, offset, result);
        consume(result);
        return result;
    }

    /**
     * Example: after mark(10), read(buf, 0, 64) reserves 10 and reads at most 10; once consume
     * brings remaining to 0, every read returns -1 until reset.
     */
    public final long reserve(long byteCount) {
        int limit = this.remaining;
        if (limit == 0) {
            return -1L;
        } else {
            if (limit != Integer.MIN_VALUE) {
                if (byteCount > (long) limit) {
                    byteCount = (long) limit;
                }
            }

            return byteCount;
        }
    }

    public final void consume(long byteCount) {
        int limit = this.remaining;
        if (limit != Integer.MIN_VALUE) {
            // A -1 read result means end of stream and is not subtracted.
            if (byteCount == -1L) {
                return;
            }

            this.remaining = (int) ((long) limit - byteCount);
        }

    }

    @Override
    public final synchronized void mark(int readlimit) {
        super.mark(readlimit);
        remaining = readlimit;
    }

    @Override
    public final synchronized void reset() throws IOException {
        super.reset();
        remaining = Integer.MIN_VALUE;
    }

    @Override
    public final long skip(long n) throws IOException {
        n = reserve(n);
        if (n == -1L) {
            return 0L;
        } else {
            n = super.skip(n);
            consume(n);
            return n;
        }
    }
}
