// Stand-in for protobuf's ByteString.AbstractByteIterator and Guava's UnmodifiableIterator (library insides merged into ByteChunkIterator, FilteredIterator, SingleItemIterator); plain.
package unnamed;

import java.util.Iterator;

public abstract class ByteIterator implements Iterator {
    public final int kind;

    public ByteIterator(int kind) {
        this.kind = kind;
    }

    public byte nextByte() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object next() {
        return Byte.valueOf(nextByte());
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
