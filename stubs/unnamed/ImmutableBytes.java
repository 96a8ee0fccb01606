// Stand-in for okio's ByteString (library insides merged into MultiTypeHelper); plain: holds its bytes.
package unnamed;

public class ImmutableBytes {
    public static final ImmutableBytes EMPTY = new ImmutableBytes(new byte[0]);

    public final byte[] data;
    public transient String utf8;

    public ImmutableBytes(byte[] data) {
        this.data = data;
    }
}
