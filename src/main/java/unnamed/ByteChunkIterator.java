/*
 * Turns the segments of a ByteSource into one byte stream by wrapping each segment in a
 * ChunkIterator and moving on when that chunk runs out. A null current chunk marks the end of the
 * stream.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class ByteChunkIterator extends ByteIterator {
    public ByteIterator current;
    public final SegmentIterator segments;

    public ByteChunkIterator(ByteSource byteSource) {
        super(0);
        this.segments = new SegmentIterator(byteSource);
        // The first chunk is loaded in the constructor, so hasNext is correct before any byte is
        // read.
        this.current = loadNext();
    }

    @Override
    public final byte nextByte() {
        ByteIterator byteIterator = this.current;
        if (byteIterator != null) {
            byte value = byteIterator.nextByte();
            // The iterator moves to the next chunk straight after the last byte of a chunk, so
            // hasNext only has to check for null.
            if (!this.current.hasNext()) {
                this.current = loadNext();
            }
            return value;
        }
        throw new NoSuchElementException();
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.current != null;
    }

    public final ChunkIterator loadNext() {
        if (this.segments.hasNext()) {
            return new ChunkIterator(this.segments.nextSegment());
        }
        return null;
    }
}
