/*
 * Reads variable-length integers from 1 to 8 bytes long, where the highest set bit of the first
 * byte gives the length. readVarint keeps the first byte and its length in state and length, so if
 * reading the remaining bytes throws, the next call resumes without rereading the first byte.
 * decodeVarint then joins the bytes big-endian and can clear the length marker bit.
 */
package unnamed;

public final class VarintReader {
    /**
     * Entry i is the marker bit for a length of i+1 bytes: 0x80 means one byte and 0x01 means
     * eight.
     */
    public static final long[] lengthMasks = {128, 64, 32, 16, 8, 4, 2, 1};
    public final byte[] buffer;
    public int state;
    public int length;

    public VarintReader() {
        this.buffer = new byte[8];
    }

    public VarintReader(byte[] buffer, int state, int length) {
        this.buffer = buffer;
        this.state = state;
        this.length = length;
    }

    /**
     * With length 2, bytes 0x41 0x02 and stripMarker set, the marker 0x40 is cleared to leave
     * 0x01, and (0x01 << 8) | 0x02 gives 258.
     */
    public static long decodeVarint(boolean stripMarker, int length, byte[] data) {
        long value = (long) (data[0] & 0xFF);
        if (stripMarker) {
            value &= ~lengthMasks[length - 1];
        }
        for (int i = 1; i < length; i++) {
            value = (value << 8) | ((long) (data[i] & 0xFF));
        }
        return value;
    }

    /**
     * Scans from the top bit down; 0x40 gives 2, 0x1F gives 4, and 0 gives -1.
     */
    public static int lengthFromMask(int mask) {
        for (int i = 0; i < 8; i++) {
            if ((lengthMasks[i] & (long) mask) != 0L) {
                return i + 1;
            }
        }
        return -1;
    }

    public long readVarint(ExtractorInput2 input, boolean allowEndOfInput, boolean stripMarker, int maxSize) {
        byte[] buf = buffer;
        if (state == 0) {
            boolean success = input.readFully(buf, 0, 1, allowEndOfInput);
            if (!success) {
                // -1 reports end of input, which is only possible when allowEndOfInput let the
                // read fail.
                return -1L;
            }
            length = lengthFromMask(buf[0] & 0xFF);
            if (length == -1) {
                throw new IllegalStateException("No valid varint length mask found");
            }
            state = 1;
        }
        int len = length;
        // -2 reports a varint longer than maxSize, and the state reset makes the next call start
        // from a fresh first byte.
        if (len > maxSize) {
            state = 0;
            return -2L;
        }
        if (len != 1) {
            input.readFully(buf, 1, len - 1, false);
        }
        state = 0;
        return decodeVarint(stripMarker, length, buf);
    }
}
