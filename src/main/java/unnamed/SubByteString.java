/*
 * Views length bytes starting at offset within a larger array, and passes the whole array to the
 * superclass.
 */
package unnamed;

public final class SubByteString extends ByteStringBase {
    public final int offset;
    public final int length;

    public SubByteString(byte[] bytes, int offset, int length) {
        super(bytes);
        ByteStringValue.f(offset, offset + length, bytes.length);
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final byte byteAt(int index) {
        ByteStringValue.e(index, this.length);
        // The index is shifted by offset: with offset 4, index 2 reads f[6].
        return this.f[this.offset + index];
    }

    @Override
    public final void copyTo(int sourceOffset, int targetOffset, int count, byte[] target) {
        // sourceOffset is relative to this view; System.arraycopy throws IndexOutOfBoundsException
        // if either range runs past its array.
        System.arraycopy(this.f, this.offset + sourceOffset, target, targetOffset, count);
    }

    @Override
    public final byte unsafeByteAt(int index) {
        // Makes the same read as byteAt, but without the ByteStringValue.e call.
        return this.f[this.offset + index];
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final int getOffset() {
        return this.offset;
    }
}
