// Stand-in for media3's ParsableBitArray (library insides merged into PayloadDecoder); plain: reads bits big-endian from a byte array.
package unnamed;

public final class BitReader {
    public final byte[] data;
    public final int byteLimit;
    private int bitOffset;

    public BitReader(byte[] data, int limit) {
        this.data = data;
        this.byteLimit = limit;
    }

    public int getBytePosition() {
        return bitOffset / 8;
    }

    public void setPosition(int position) {
        bitOffset = position;
    }

    public void skipBits(int numBits) {
        bitOffset += numBits;
    }

    public void skipBytes(int numBytes) {
        bitOffset += numBytes * 8;
    }

    public int readBits(int numBits) {
        int value = 0;
        for (int i = 0; i < numBits; i++) {
            int bit = (data[bitOffset / 8] >> (7 - bitOffset % 8)) & 1;
            value = (value << 1) | bit;
            bitOffset++;
        }
        return value;
    }

    /**
     * Reads at any bit offset, whereas media3's readBytes requires byte alignment and throws
     * otherwise.
     */
    public void readBytes(int length, byte[] buffer) {
        for (int i = 0; i < length; i++) {
            buffer[i] = (byte) readBits(8);
        }
    }
}
