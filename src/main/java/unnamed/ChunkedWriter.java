/*
 * Collects bytes into a growing array, with pending marking an open collection. validate starts a
 * collection when its argument equals length and sets position to 3, just past the fixed prefix.
 * write appends bytes while pending, and discard closes the collection, winds position back and
 * sets complete.
 */
package unnamed;

import java.util.Arrays;
import com.google.android.gms.common.internal.Preconditions;

public final class ChunkedWriter {
    public boolean complete;
    public Object bin;
    public boolean pending;
    public int length;
    public int position;

    public ChunkedWriter(int startPosition) {
        this.length = startPosition;
        // The first three bytes hold 0x00 0x00 0x01.
        byte[] buffer = new byte[131];
        bin = buffer;
        buffer[2] = 1;
    }

    public ChunkedWriter(TimelineSource in) {
        this.bin = in;
    }

    public boolean discard(int offset) {
        if (!pending) {
            return false;
        }
        position -= offset;
        pending = false;
        complete = true;
        return true;
    }

    public void advance(int offset) {
        // This only ever turns pending on; length grows by offset even when offset is zero or
        // negative.
        pending |= offset > 0;
        length += offset;
    }

    public void reset() {
        pending = false;
        complete = false;
    }

    public void validate(int s) {
        // Must not be called while a collection is open.
        Preconditions.checkState(!pending);
        boolean isLeaf = s == this.length;
        pending = isLeaf;
        if (isLeaf) {
            position = 3;
            complete = false;
        }
    }

    public void write(int writeStartIndex, int writeDataSize, byte[] startBytes) {

        if (!pending) {
            return;
        }
        // Calculate writable data size.
        int dataSize = writeDataSize - writeStartIndex;

        // Expand buffer
        int bufferSize = ((byte[]) bin).length;
        // Grows to twice the needed size: with 131 bytes and position 3, a 200-byte write needs
        // 203 and gets 406.
        if (bufferSize < this.position + dataSize) {
            bin = Arrays.copyOf((byte[]) bin, (this.position + dataSize) * 2);
        }

        // Write data into the buffer
        System.arraycopy(startBytes, writeStartIndex, (byte[]) bin, this.position, dataSize);

        // Increment buffer position.
        this.position += dataSize;
    }

}
