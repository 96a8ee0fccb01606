// Stand-in for protobuf RopeByteString's PieceIterator (library insides merged into ByteChunkIterator); plain: walks the rope's pieces in order.
package unnamed;

import java.util.NoSuchElementException;

public class SegmentIterator {
    public final ByteSource rope;
    public int index;

    public SegmentIterator(ByteSource rope) {
        this.rope = rope;
    }

    public boolean hasNext() {
        return index < rope.pieces.length;
    }

    public ByteStringBase nextSegment() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return rope.pieces[index++];
    }
}
