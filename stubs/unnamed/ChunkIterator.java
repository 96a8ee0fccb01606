// Stand-in for protobuf ByteString's byte iterator over one leaf (library insides merged into ByteChunkIterator); plain.
package unnamed;

import java.util.NoSuchElementException;

public class ChunkIterator extends ByteIterator {
    public final ByteStringBase piece;
    public int position;

    public ChunkIterator(ByteStringBase piece) {
        super(0);
        this.piece = piece;
    }

    @Override
    public boolean hasNext() {
        return position < piece.size();
    }

    @Override
    public byte nextByte() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return piece.byteAt(position++);
    }
}
