// Stand-in for protobuf's RopeByteString (library insides merged into ByteChunkIterator); plain: its leaf pieces in order.
package unnamed;

public class ByteSource {
    public final ByteStringBase[] pieces;

    public ByteSource(ByteStringBase... pieces) {
        this.pieces = pieces;
    }
}
