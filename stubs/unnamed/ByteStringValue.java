// Stand-in for protobuf's ByteString (library insides merged into CompositeDelegate); plain.
package unnamed;

public final class ByteStringValue {
    public static final ByteStringValue EMPTY = new ByteStringValue(new byte[0]);

    public final byte[] bytes;

    public ByteStringValue(byte[] bytes) {
        this.bytes = bytes;
    }

    public boolean isEmpty() {
        return bytes.length == 0;
    }

    /** protobuf's checkRange: throws unless 0 <= start <= end <= size. */
    public static int f(int start, int end, int size) {
        int length = end - start;
        if ((start | end | length | (size - end)) < 0) {
            throw new IndexOutOfBoundsException("Range [" + start + ", " + end + ") out of bounds for size " + size);
        }
        return length;
    }

    /** protobuf's checkIndex: throws unless 0 <= index < size. */
    public static void e(int index, int size) {
        if (index < 0 || index >= size) {
            throw new ArrayIndexOutOfBoundsException("Index " + index + " out of bounds for size " + size);
        }
    }
}
