/*
 * Buffers writes in front of a DataSink. Each write method checks the closed flag and appends to
 * the in-memory buffer; emitCompleteSegments then passes only whole segments on to the sink,
 * leaving a partial tail buffered. flush pushes every buffered byte and flushes the sink, and
 * close does the same push before closing the sink. Once closed is set, every write and flush
 * throws IllegalStateException.
 */
package unnamed;

import java.nio.ByteBuffer;
import kotlin.jvm.internal.Intrinsics;

public final class BufferedSinkImpl implements ByteSink {
    public final Buffer2 buffer;
    public boolean closed;
    public final DataSink sink;

    public BufferedSinkImpl(DataSink sink) {
        Intrinsics.checkNotNullParameter(sink, "sink");
        this.sink = sink;
        this.buffer = new Buffer2();
    }

    @Override
    public final void close() {
        DataSink sink = this.sink;
        if (this.closed) {
            return;
        }
        // Keeps the first failure so the sink is still closed when writing the tail fails; a later
        // close error is dropped in favour of the earlier one.
        Throwable failure = null;
        try {
            Buffer2 buffer = this.buffer;
            long size = buffer.size;
            if (size > 0) {
                sink.write(buffer, size);
            }
        } catch (Throwable e) {
            failure = e;
        }
        try {
            sink.close();
        } catch (Throwable e) {
            if (failure == null) {
                failure = e;
            }
        }
        // Set even when a step failed, so a second close returns at once.
        this.closed = true;
        if (failure != null) {
            // sneakyThrow rethrows the stored throwable as is, checked or not; it always throws,
            // so its return value is never used.
            throw sneakyThrow(failure);
        }
    }

    /**
     * Sends only bytes in full segments. For example, if the buffer holds one full segment plus
     * 100 bytes, the full segment goes to the sink and the 100 bytes wait for more data, flush or
     * close.
     */
    public final ByteSink emitCompleteSegments() {
        if (!(!this.closed)) {
            throw new IllegalStateException("closed".toString());
        }
        Buffer2 buffer2 = this.buffer;
        long count = buffer2.completeSegmentByteCount();
        if (count > 0) {
            this.sink.write(buffer2, count);
        }
        return this;
    }

    @Override
    public final void flush() {
        if (this.closed) {
            throw new IllegalStateException("closed".toString());
        }
        Buffer2 buffer = this.buffer;
        long bufferSize = buffer.size;
        DataSink sink = this.sink;
        if (bufferSize > 0) {
            sink.write(buffer, bufferSize);
        }
        // Unlike emitCompleteSegments, flush sends the partial tail too before asking the sink to
        // flush.
        sink.flush();
    }

    @Override
    public final void write(Buffer2 source, long byteCount) {
        Intrinsics.checkNotNullParameter(source, "source");
        if (this.closed) {
            throw new IllegalStateException("closed".toString());
        }
        this.buffer.write(source, byteCount);
        emitCompleteSegments();
    }

    public final ByteSink writeByteArray(byte[] source) {
        Intrinsics.checkNotNullParameter(source, "source");
        if (this.closed) {
            throw new IllegalStateException("closed".toString());
        }
        this.buffer.writeByteArray(source);
        emitCompleteSegments();
        return this;
    }

    @Override
    public final Buffer2 getBuffer() {
        return this.buffer;
    }

    @Override
    public final boolean isOpen() {
        return !this.closed;
    }

    @Override
    public final long writeAll(ByteSource source) {
        // Reads at most 8192 bytes per round straight into the buffer until the source returns -1.
        // The returned total counts every byte read, including any tail still held in the buffer.
        long total = 0;
        while (true) {
            Buffer2 buffer2 = this.buffer;
            long count = ((StreamSource) source).read(buffer2, 8192L);
            if (count == -1) {
                return total;
            }
            total += count;
            emitCompleteSegments();
        }
    }

    @Override
    public final ByteSink writeString(String string) {
        Intrinsics.checkNotNullParameter(string, "string");
        if (this.closed) {
            throw new IllegalStateException("closed".toString());
        }
        this.buffer.writeString(string);
        emitCompleteSegments();
        return this;
    }

    @Override
    public final ByteSink writeBytes(ImmutableBytes byteString) {
        Intrinsics.checkNotNullParameter(byteString, "byteString");
        if (this.closed) {
            throw new IllegalStateException("closed".toString());
        }
        this.buffer.writeBytes(byteString);
        emitCompleteSegments();
        return this;
    }

    public final ByteSink writeInt(int i) {
        if (this.closed) {
            throw new IllegalStateException("closed".toString());
        }
        this.buffer.writeInt(i);
        emitCompleteSegments();
        return this;
    }

    public final ByteSink writeShort(int i) {
        if (this.closed) {
            throw new IllegalStateException("closed".toString());
        }
        Buffer2 buffer = this.buffer;
        // Writes directly into a segment with at least two free bytes, then advances that
        // segment's limit and the buffer size by hand.
        BufferSegment segment = buffer.writableSegment(2);
        int limit = segment.limit;
        byte[] data = segment.data;
        // big-endian: high byte first
        data[limit] = (byte) (i >>> 8 & 0xff);
        // For 0x1234, data[limit] gets 0x12 and data[limit + 1] gets 0x34; bits above the low 16
        // of i are dropped.
        data[limit + 1] = (byte) (i & 0xff);
        segment.limit = limit + 2;
        buffer.size += 2L;
        emitCompleteSegments();
        return this;
    }

    @Override
    public final ByteSink writeSlice(int offset, int byteCount, byte[] source) {
        Intrinsics.checkNotNullParameter(source, "source");
        if (this.closed) {
            throw new IllegalStateException("closed".toString());
        }
        this.buffer.writeRange(source, offset, byteCount);
        emitCompleteSegments();
        return this;
    }

    @Override
    public final TimeoutPolicy timeout() {
        return this.sink.timeout();
    }

    @Override
    public final String toString() {
        // Shows the wrapped sink's own string inside "buffer(...)".
        return "buffer(" + this.sink + ')';
    }

    @Override
    public final int write(ByteBuffer source) {
        Intrinsics.checkNotNullParameter(source, "source");
        if (!(!this.closed)) {
            throw new IllegalStateException("closed".toString());
        }
        // Returns how many bytes the buffer took from the ByteBuffer.
        int write = this.buffer.write(source);
        emitCompleteSegments();
        return write;
    }

    public final ByteSink writeDecimalInt(int i) {
        if (this.closed) {
            throw new IllegalStateException("closed".toString());
        }
        this.buffer.writeDecimalInt(i);
        emitCompleteSegments();
        return this;
    }

    // Rethrows the given throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
