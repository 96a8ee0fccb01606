/*
 * Reads 8 bytes into the cursor's buffer starting at position 0, then builds a header from an int
 * read as the type and a little-endian unsigned int read as the size.
 */
package unnamed;

public final class AtomHeader {
    public final long size;
    public final int type;

    public AtomHeader(int type, long size) {
        this.type = type;
        this.size = size;
    }

    public static AtomHeader readHeader(ExtractorInput2 extractorInput, ByteCursor byteCursor) {
        byte[] buffer = byteCursor.data;
        extractorInput.readFully(buffer, 0, 8, false);
        byteCursor.setPosition(0);
        return new AtomHeader(byteCursor.readInt(), byteCursor.readLittleEndianUnsignedInt());
    }
}
