/*
 * Joins RopeBuffer segments held in a deque into one readable sequence, with size tracking the
 * total of unread bytes. Every read path goes through consumeWith, which feeds the head segment to
 * a read operation and removes each head once it is empty. After prepare sets a mark, removed
 * heads are parked in markedSegments instead of being closed, and compact puts them back in front
 * in their original order. Without a mark, used-up segments are closed at once. A segment that
 * becomes head while marked is prepared.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.InvalidMarkException;
import java.util.ArrayDeque;

public final class CompositeBuffer extends RopeBuffer {

    /**
     * Shared operation objects passed to consumeWith by the read, skip, copy and write methods.
     */
    public static final ReadByteOp READ_BYTE_OP = new ReadByteOp(16);
    public static final MultiTypeHelper SKIP_OP = new MultiTypeHelper(16);
    public static final ReadIntoArrayOp READ_BYTES_OP = new ReadIntoArrayOp(17);
    public static final ReadBufferOp READ_BUFFER_OP = new ReadBufferOp(17);
    public static final ReadByteOp WRITE_TO_OP = new ReadByteOp(17);

    /**
     * Unread segments in order, head first.
     */
    public final ArrayDeque<RopeBuffer> segments;
    /**
     * Segments fully read since the mark, oldest first; created on the first prepare call.
     */
    public ArrayDeque<RopeBuffer> markedSegments;
    /**
     * Unread byte total, lowered by reads and slices and raised by append and compact.
     */
    public int size;
    public boolean marked;

    public CompositeBuffer() {
        new ArrayDeque<>(2);
        this.segments = new ArrayDeque<>();
    }

    public CompositeBuffer(int initialSegmentCount) {
        new ArrayDeque<>(2);
        this.segments = new ArrayDeque<>(initialSegmentCount);
    }

    /**
     * Feeds up to length bytes from successive heads to the operation, passing the offset through
     * each call and returning the last value. For heads of 3 and 5 bytes, length 6 reads 3 then 3,
     * drops the first head and leaves 2 bytes. Throws AssertionError if the segments run out
     * before length is reached.
     */
    public final int consumeWith(ReadOperation operation, int length, Object attachment, int offset)
            throws IOException {
        checkAvailable(length);

        // Drops an empty head first so the loop does not start on a zero-length segment.
        if (!segments.isEmpty() && segments.peek().getLength() == 0) {
            dropHead();
        }

        while (length > 0 && !segments.isEmpty()) {
            RopeBuffer head = segments.peek();
            int bytes = Math.min(length, head.getLength());
            offset = operation.read(head, bytes, attachment, offset);
            length -= bytes;
            // size falls by the requested count, so it stays correct only if the operation
            // consumes exactly that many bytes from the head.
            size -= bytes;

            if (segments.peek().getLength() == 0) {
                dropHead();
            }
        }

        if (length > 0) {
            throw new AssertionError("Failed executing read operation");
        }
        return offset;
    }

    /**
     * Same as consumeWith, for operations not expected to throw IOException; one that is thrown is
     * rethrown as AssertionError.
     */
    public final int consumeUnchecked(BufferReadOperation operation, int length, Object attachment, int offset) {
        try {
            return consumeWith(operation, length, attachment, offset);
        } catch (IOException exception) {
            throw new AssertionError(exception);
        }
    }

    /**
     * Closes the unread segments and any segments kept for the mark.
     */
    @Override
    public final void close() {
        while (!segments.isEmpty()) {
            segments.remove().close();
        }

        if (markedSegments != null) {
            while (!markedSegments.isEmpty()) {
                markedSegments.remove().close();
            }
        }
    }

    /**
     * Sets or moves the mark to the current position. Segments kept from an earlier mark are
     * closed, so compact can only restore what is read after this call. The new deque's capacity
     * is the segment count, capped at 16.
     */
    @Override
    public final void prepare() {
        if (markedSegments == null) {
            int segmentCount = Math.min(segments.size(), 16);
            markedSegments = new ArrayDeque<>(segmentCount);
        }

        while (!markedSegments.isEmpty()) {
            markedSegments.remove().close();
        }

        marked = true;
        RopeBuffer head = segments.peek();
        if (head != null) {
            head.prepare();
        }
    }

    /**
     * True only when every segment reports composite, including when there are no segments.
     */
    @Override
    public final boolean isComposite() {
        for (RopeBuffer segment : segments) {
            if (!segment.isComposite()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Detaches the next length bytes as a new buffer and lowers size up front. A head longer than
     * needed is sliced and keeps its rest in place. A head used up entirely is handed over
     * directly, or, while marked, sliced and parked for the mark. Pieces from several segments are
     * gathered in a new CompositeBuffer: a 6-byte slice over heads of 4 and 10 returns the whole
     * first head plus 2 bytes of the second.
     */
    @Override
    public final RopeBuffer slice(int length) {
        if (length <= 0) {
            return EmptyBuffer.INSTANCE;
        }
        checkAvailable(length);
        size -= length;
        CompositeBuffer composite = null;
        RopeBuffer result = null;

        do {
            RopeBuffer head = segments.peek();
            int remaining = head.getLength();
            RopeBuffer clipped;

            if (remaining > length) {
                clipped = head.slice(length);
                length = 0;
            } else {
                if (marked) {
                    clipped = head.slice(remaining);
                    dropHead();
                } else {
                    clipped = segments.poll();
                }
                length -= remaining;
            }

            if (result == null) {
                result = clipped;
            } else {
                if (composite == null) {
                    // Capacity is the remaining segment count plus 2, capped at 16, or 2 when this
                    // piece finished the request.
                    int segmentCapacity = length != 0
                            ? Math.min(segments.size() + 2, 16)
                            : 2;
                    composite = new CompositeBuffer(segmentCapacity);
                    composite.append(result);
                    result = composite;
                }
                composite.append(clipped);
            }
        } while (length > 0);

        return result;
    }

    @Override
    public final void copyTo(int offset, int length, byte[] output) {
        consumeUnchecked(READ_BYTES_OP, length, output, offset);
    }

    @Override
    public final void writeTo(OutputStream output, int length) throws IOException {
        consumeWith(WRITE_TO_OP, length, output, 0);
    }

    @Override
    public final void copyToBuffer(ByteBuffer output) {
        consumeUnchecked(READ_BUFFER_OP, output.remaining(), output, 0);
    }

    /**
     * Consumes one byte through READ_BYTE_OP and returns the offset value that operation yields.
     */
    @Override
    public final int getComponentCount() {
        return consumeUnchecked(READ_BYTE_OP, 1, null, 0);
    }

    @Override
    public final int getLength() {
        return size;
    }

    /**
     * Returns to the mark, which requires prepare to have run. The head compacts itself and size
     * is corrected by its change in length, then parked segments move back to the front. Taking
     * them from the tail of markedSegments and adding each at the head restores their original
     * order.
     */
    @Override
    public final void compact() {
        if (!marked) {
            throw new InvalidMarkException();
        }

        RopeBuffer head = segments.peek();
        if (head != null) {
            int headBefore = head.getLength();
            head.compact();
            size += head.getLength() - headBefore;
        }

        RopeBuffer marked;
        while ((marked = markedSegments.pollLast()) != null) {
            marked.compact();
            segments.addFirst(marked);
            size += marked.getLength();
        }
    }

    @Override
    public final void skipBytes(int n) {
        consumeUnchecked(SKIP_OP, n, null, 0);
    }

    /**
     * Adds rope at the tail. A CompositeBuffer is flattened by moving its segments over, then
     * emptied and closed, so those segments are held only here.
     */
    public final void append(RopeBuffer rope) {
        // As in dropHead, a segment that becomes head while marked is prepared, so emptiness must
        // be checked before adding.
        boolean needsPrepare = marked && segments.isEmpty();

        if (!(rope instanceof CompositeBuffer)) {
            segments.add(rope);
            size += rope.getLength();
        } else {
            CompositeBuffer other = (CompositeBuffer) rope;
            while (!other.segments.isEmpty()) {
                segments.add(other.segments.remove());
            }
            size += other.size;
            other.size = 0;
            other.close();
        }

        if (needsPrepare) {
            segments.peek().prepare();
        }
    }

    /**
     * Removes the head. While marked it is kept for compact and the next head is prepared;
     * otherwise it is closed.
     */
    public final void dropHead() {
        if (marked) {
            markedSegments.add(segments.remove());
            RopeBuffer head = segments.peek();
            if (head != null) {
                head.prepare();
            }
        } else {
            segments.remove().close();
        }
    }
}
