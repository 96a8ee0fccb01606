// Stand-in for media3's DefaultExtractorInput (library insides merged into AtomHeader and the extractors); plain: reads from a byte array.
package unnamed;

public class ExtractorInput2 {
    public final byte[] data;
    public long position;
    public long length;
    public int peekBufferPosition;

    public ExtractorInput2(byte[] data) {
        this.data = data;
        this.length = data.length;
    }

    /** Reads length bytes; false when the input ends first and that is allowed. */
    public boolean readFully(byte[] target, int offset, int count, boolean allowEndOfInput) {
        if (position + count > length) {
            if (allowEndOfInput) {
                return false;
            }
            throw new IllegalStateException("end of input");
        }
        System.arraycopy(data, (int) position, target, offset, count);
        position += count;
        return true;
    }

    public void skipFully(int count) {
        if (position + count > length) {
            throw new IllegalStateException("end of input");
        }
        position += count;
    }
}
