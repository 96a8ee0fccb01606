// Stand-in for protobuf's LiteralByteString (library insides merged into SubByteString); plain: the bytes of one array.
package unnamed;

public class ByteStringBase {
    public final byte[] f;

    public ByteStringBase(byte[] bytes) {
        this.f = bytes;
    }

    public byte byteAt(int index) {
        return f[index];
    }

    public void copyTo(int sourceOffset, int targetOffset, int count, byte[] target) {
        System.arraycopy(f, sourceOffset, target, targetOffset, count);
    }

    public byte unsafeByteAt(int index) {
        return f[index];
    }

    public int size() {
        return f.length;
    }

    /** Where this string's bytes start in f. */
    public int getOffset() {
        return 0;
    }
}
