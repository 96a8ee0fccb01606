/*
 * Implements a byte sink in two modes picked by kind. Kind 0 forwards close, flush and write to
 * another SinkWrapper inside a TimeoutWatchdog enter/exit pair and turns an expired watchdog into
 * a timeout exception. Any other kind writes buffer segments straight to an OutputStream and
 * checks a SinkTimeout before each segment. Checked exceptions escape unwrapped through
 * sneakyThrow.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public final class SinkWrapper
        implements ByteSink {

    /**
     * Kind 0: the TimeoutWatchdog. Otherwise: the OutputStream.
     */
    public final Object delegate;
    /**
     * Kind 0: the wrapped SinkWrapper. Otherwise: the SinkTimeout checked once per segment.
     */
    public final Object target;
    public final int kind;

    public SinkWrapper(int kind, Object delegate, Object target) {
        this.kind = kind;
        this.delegate = delegate;

        this.target = target;
    }

    public final void close() {
        try {
        switch (this.kind) {
            case 0:
                final SinkWrapper sink = (SinkWrapper) this.target;
                final TimeoutWatchdog watchdog = (TimeoutWatchdog) this.delegate;

                watchdog.enter();
                try {
                    try {
                        // Lets the IOException handler below compile
                        if (false) {
                            throw (IOException) null;
                        }
                        sink.close();
                    } catch (IOException e) {
                        // An IOException becomes a timeout exception, with the IOException as its
                        // cause, when exit() reports that the watchdog fired; otherwise it
                        // propagates as is.
                        throw watchdog.exit() ? watchdog.newTimeoutException(e) : e;
                    }
                } catch (Throwable e) {
                    // Other failures also call exit() before propagating, so the watchdog is
                    // released on error paths.
                    watchdog.exit();
                    throw e;
                }
                // Even after a normal close, a fired watchdog still produces a timeout exception,
                // with no cause.
                if (watchdog.exit()) {
                    throw watchdog.newTimeoutException(null);
                }
                break;

            default:
                ((OutputStream) this.delegate).close();
                break;
        }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }

    }

    public final void flush() {
        try {
        switch (this.kind) {
            case 0:
                final SinkWrapper sink = (SinkWrapper) this.target;
                final TimeoutWatchdog watchdog = (TimeoutWatchdog) this.delegate;

                // Same enter/exit pattern as close, wrapped around the inner flush.
                watchdog.enter();
                try {
                    try {
                        // Lets the IOException handler below compile
                        if (false) {
                            throw (IOException) null;
                        }
                        sink.flush();
                    } catch (IOException e) {
                        throw watchdog.exit() ? watchdog.newTimeoutException(e) : e;
                    }
                } catch (Throwable e) {
                    watchdog.exit();
                    throw e;
                }
                if (watchdog.exit()) {
                    throw watchdog.newTimeoutException(null);
                }
                break;

            default:
                ((OutputStream) this.delegate).flush();
                break;
        }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }

    }

    @Override
    public final void write2(Buffer2 source,long byteCount) {
        try {
        int segmentSize;
        switch (this.kind) {
            case 0:

                final SinkWrapper sink = (SinkWrapper) this.target;
                final TimeoutWatchdog watchdog = (TimeoutWatchdog) this.delegate;

                NullChecks.checkParameterNotNull(source, "source");
                // byteCount is checked against source.size before anything is written.
                BottomSheetFactory.checkOffsetAndCount(source.size, 0, byteCount);
                // Writes in batches of at most 65536 bytes, so each watchdog window covers a
                // bounded amount of data.
                while (byteCount > 0) {
                    long batchSize = 0;
                    ByteSegment seg = source.head;
                    NullChecks.checkNotNull(seg);
                    // Adds whole segment lengths until the total reaches 65536 or covers
                    // byteCount, which then caps the batch. Example: 8192-byte segments with
                    // byteCount 20000 give 8192, 16384, then 24576, which exceeds 20000, so the
                    // batch is 20000.
                    while (batchSize < 65536) {
                        int segLen = seg.limit - seg.pos;
                        batchSize += segLen;
                        if (batchSize < byteCount) {
                            seg = seg.next;
                            NullChecks.checkNotNull(seg);
                            continue;
                        }
                        batchSize = byteCount;
                        break;
                    }
                    watchdog.enter();
                    try {
                        try {
                            // Lets the IOException handler below compile
                            if (false) {
                                throw (IOException) null;
                            }
                            sink.write2(source, batchSize);
                        } catch (IOException e) {
                            throw watchdog.exit() ? watchdog.newTimeoutException(e) : e;
                        }
                    } catch (Throwable e) {
                        watchdog.exit();
                        throw e;
                    }
                    if (watchdog.exit()) {
                        throw watchdog.newTimeoutException(null);
                    }

                    // Each pass starts again from source.head and relies on the wrapped write2 to
                    // consume the batch from the buffer.
                    byteCount -= batchSize;
                }
                break;

            default:

                NullChecks.checkParameterNotNull(source, "source");
                BottomSheetFactory.checkOffsetAndCount(source.size, 0, byteCount);

                while (byteCount > 0) {
                    ((SinkTimeout) this.target).throwIfReached();
                    ByteSegment segment = source.head;
                    NullChecks.checkNotNull(segment);
                    // Writes at most the rest of the current segment. Example: with 10 bytes left
                    // in the segment and byteCount 4, it writes 4 and moves pos 4 forward.
                    segmentSize = (int) Math.min(byteCount, segment.limit - segment.pos);
                    int segmentStart = segment.pos;
                    ((OutputStream) this.delegate).write(segment.data, segment.pos, segmentSize);
                    segment.pos = (segmentStart + segmentSize);
                    byteCount -= segmentSize;
                    // The request and source.size shrink by the same amount, so size keeps
                    // counting only unread bytes.
                    source.size -= segmentSize;

                    // A fully drained segment is unlinked by popping the head and is handed to the
                    // recycler; a partly written one stays at the head.
                    if (segmentStart + segmentSize == segment.limit) {
                        source.head = segment.pop();
                        SegmentRecycler.recycle(segment);
                    }
                }

                break;
        }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }

    }

    public final SinkTimeout timeout() {

        switch (this.kind) {
            case 0:
                // Kind 0 reports the watchdog itself as its timeout.
                return (TimeoutWatchdog) this.delegate;

                default:
                    return (SinkTimeout) this.target;

        }
    }

    public final String toString() {

        switch (this.kind) {
            case 0:
                final SinkWrapper sink = (SinkWrapper) this.target;
                return "AsyncTimeout.sink(" + sink + ")";
            default:
                return "sink(" + ((OutputStream) this.delegate) + ")";
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the Throwable leaves unchanged and the declared
        // RuntimeException is never actually returned; callers write throw sneakyThrow(t) only to
        // satisfy the compiler.
        throw (T) thrown;
    }
}
