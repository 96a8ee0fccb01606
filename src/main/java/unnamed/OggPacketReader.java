/*
 * Reassembles Ogg packets from page segments into one reusable payload buffer. When no segment is
 * pending, readPacket locates and parses the next page header through OggPage and skips past it,
 * then appends runs of segments until a lace value below 255 ends the packet. segmentIndex keeps
 * the position inside the current page across calls, with -1 meaning a new page must be read.
 * readLacingLength reports how many lace values it consumed through lacingOffset, which readPacket
 * uses to advance.
 */
package unnamed;

import java.io.EOFException;
import com.google.android.gms.common.internal.Preconditions;

public final class OggPacketReader {
    public int lacingOffset;
    public boolean packetIncomplete;
    public final OggPage pageHeader = new OggPage();
    /**
     * 65025 is 255 times 255, the most payload one page's 255 segments of 255 bytes can hold;
     * ensureCapacity is still called before each append.
     */
    public final ByteCursor payloadBuffer = new ByteCursor(new byte[65025], 0);
    public int segmentIndex = -1;

    // Sums lacing values from the given segment on until one is below 255; lacingOffset receives the number of segments read.
    public final int readLacingLength(int startSegment) {
        int length = 0;
        this.lacingOffset = 0;
        int lace;
        do {
            int offset = this.lacingOffset;
            OggPage page = this.pageHeader;
            // Running past the page's last segment returns the sum so far, so a packet that
            // continues on the next page yields only this page's share; for example laces [255,
            // 255, 10] from segment 0 give 520 with lacingOffset 3.
            if (startSegment + offset >= page.segmentCount) {
                return length;
            }
            int[] laces = page.laceValues;
            this.lacingOffset = offset + 1;
            lace = laces[offset + startSegment];
            length += lace;
        } while (lace == 255);
        return length;
    }

    public final boolean readPacket(ExtractorInput2 input) throws ExtractorException {
        Preconditions.checkArgument(input != null);
        // A packet finished by the previous call is dropped before reading on, so the caller must
        // use the buffer before calling again.
        if (this.packetIncomplete) {
            this.packetIncomplete = false;
            this.payloadBuffer.resetWithLimit(0);
        }
        while (!this.packetIncomplete) {
            int segment = this.segmentIndex;
            OggPage page = this.pageHeader;
            if (segment < 0) {
                // If no page start is found or its header cannot be read, no packet is returned.
                if (!page.seekPageStart(input, -1L) || !page.populate(input, true)) {
                    return false;
                }
                int bytesToSkip = page.headerSize;
                int firstSegment;
                // a continued packet is skipped when nothing has been buffered yet
                if ((page.headerType & 1) == 1 && this.payloadBuffer.limit == 0) {
                    // The continued data is skipped along with the header bytes, and reading
                    // starts at the first segment after those laces.
                    bytesToSkip += readLacingLength(0);
                    firstSegment = this.lacingOffset;
                } else {
                    firstSegment = 0;
                }
                try {
                    input.skipFully(bytesToSkip);
                } catch (IllegalStateException e) {
                    return false;
                }
                this.segmentIndex = firstSegment;
            }
            int packetLength = readLacingLength(this.segmentIndex);
            int nextSegment = this.segmentIndex + this.lacingOffset;
            // A zero-length run appends nothing and leaves the flag unchanged, so the loop moves
            // on to the next segment.
            if (packetLength > 0) {
                ByteCursor buffer = this.payloadBuffer;
                buffer.ensureCapacity(buffer.limit + packetLength);
                byte[] data = buffer.data;
                int offset = buffer.limit;
                try {
                    input.readFully(data, offset, packetLength, false);
                } catch (IllegalStateException e) {
                    return false;
                }
                buffer.setLimit(buffer.limit + packetLength);
                // The flag turns true when the run ended on a lace below 255, which ends the loop;
                // a final lace of 255 means the packet continues on the next page.
                this.packetIncomplete = page.laceValues[nextSegment - 1] != 255;
            }
            // Once every segment on the page is used, -1 forces the next iteration or call to read
            // a new page header.
            if (nextSegment == page.segmentCount) {
                nextSegment = -1;
            }
            this.segmentIndex = nextSegment;
        }
        return true;
    }
}
