// Stand-in for media3's DefaultExtractorInput (library insides merged into AtomHeader, OggPage and the extractors); plain: reads from a byte array.
package unnamed;

public class ExtractorInput2 {
    public final byte[] data;
    public long position;
    public long length;
    public int peekBufferPosition;
    /** Bytes peeked ahead of position and not yet read. */
    public int peekLength;
    /** Scratch space for skipping. */
    public final byte[] buffer = new byte[4096];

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
        consumePeeked(count);
        return true;
    }

    /** Copies count bytes after the peek position and moves the peek position past them; false when the input ends first and that is allowed. */
    public boolean peekFully(byte[] target, int offset, int count, boolean allowEndOfInput) throws java.io.EOFException {
        long start = position + peekBufferPosition;
        if (start + count > length) {
            if (allowEndOfInput) {
                return false;
            }
            throw new java.io.EOFException();
        }
        System.arraycopy(data, (int) start, target, offset, count);
        peekBufferPosition += count;
        peekLength = Math.max(peekLength, peekBufferPosition);
        return true;
    }

    public long getPeekPosition() {
        return position + peekBufferPosition;
    }

    /** Drops count bytes from the front of the peeked bytes and resets the peek position. */
    public void consumePeeked(int count) {
        peekLength = Math.max(0, peekLength - count);
        peekBufferPosition = 0;
    }

    /** Reads up to count bytes that follow the peeked ones, without moving position; the bytes read plus alreadyRead, or -1 at the end when that is allowed. */
    public int readFromSource(byte[] target, int offset, int count, int alreadyRead, boolean allowEndOfInput) {
        long start = position + peekLength + alreadyRead;
        if (start >= length) {
            if (allowEndOfInput) {
                return -1;
            }
            throw new IllegalStateException("end of input");
        }
        int read = (int) Math.min(count, length - start);
        System.arraycopy(data, (int) start, target, offset, read);
        return alreadyRead + read;
    }

    public void skipFully(int count) {
        if (position + count > length) {
            throw new IllegalStateException("end of input");
        }
        position += count;
        consumePeeked(count);
    }

    /** Moves the peek position count bytes on; false when the input ends first and that is allowed. */
    public boolean advancePeekPosition(int count, boolean allowEndOfInput) throws java.io.EOFException {
        if (position + peekBufferPosition + count > length) {
            if (allowEndOfInput) {
                return false;
            }
            throw new java.io.EOFException();
        }
        peekBufferPosition += count;
        peekLength = Math.max(peekLength, peekBufferPosition);
        return true;
    }

    /** Reads up to count bytes and moves past them; -1 at the end of the input. */
    public int read(byte[] target, int offset, int count) {
        if (position >= length) {
            return -1;
        }
        int read = (int) Math.min(count, length - position);
        System.arraycopy(data, (int) position, target, offset, read);
        position += read;
        consumePeeked(read);
        return read;
    }
}
