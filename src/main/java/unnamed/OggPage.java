/*
 * Parses Ogg page headers from an ExtractorInput2. populate reads the page at the current peek
 * position by peeking only, filling the header fields and lace table. seekPageStart advances the
 * read position to the next capture pattern or to the limit. Both share one scratch ByteCursor,
 * sized for the largest segment table, and reset it before each use. When quiet is set, running
 * out of input or an unsupported revision returns false instead of throwing.
 */
package unnamed;

import java.io.EOFException;
import com.google.android.gms.common.internal.Preconditions;

public final class OggPage
{
    public final ByteCursor scratch;
    public int segmentCount;
    /**
     * One lace value per segment, each 0 to 255; only the first segmentCount entries belong to the
     * current page.
     */
    public final int[] laceValues;
    public long granulePosition;
    /**
     * Sum of the lace values, which is the payload length after the header; laces 255, 255 and 10
     * give 520.
     */
    public int bodySize;
    /**
     * The 27 fixed bytes plus one byte per segment, so a page with 3 segments gives 30.
     */
    public int headerSize;
    public int headerType;
    
    public OggPage() {
        this.laceValues = new int[255];
        this.scratch = new ByteCursor(255);
    }
    
    // Reads the 27-byte page header followed by the segment table.
    public final boolean populate(final ExtractorInput2 input, final boolean quiet) throws ExtractorException {
        // Resets all fields so that no value from the previous page survives into this one.
        this.headerType = 0;
        this.granulePosition = 0L;
        this.segmentCount = 0;
        this.headerSize = 0;
        this.bodySize = 0;
        final ByteCursor scratch = this.scratch;
        // 27 bytes cover the capture pattern, version, type, granule, serial number, sequence
        // number, checksum and segment count.
        scratch.resetWithLimit(27);
        try {
            // 1332176723 is the "OggS" capture pattern.
            if (!input.peekFully(scratch.data, 0, 27, quiet) || scratch.readUnsignedInt() != 1332176723L) {
                return false;
            }
        }
        catch (final EOFException ex) {
            if (quiet) {
                return false;
            }
            throw rethrowUnchecked(ex);
        }
        // The stream structure version byte must be 0; any other value is rejected.
        if (scratch.readUnsignedByte() != 0) {
            if (quiet) {
                return false;
            }
            throw ExtractorException.unsupported("unsupported bit stream revision");
        }
        else {
            this.headerType = scratch.readUnsignedByte();
            long granule = 0L;
            // The granule position is stored little-endian, so byte i is shifted left by 8*i;
            // bytes 01 00 00 00 00 00 00 00 give 1.
            for (int i = 0; i < 8; ++i) {
                granule |= (long) scratch.readUnsignedByte() << (8 * i);
            }
            this.granulePosition = granule;
            // Skips the serial number, page sequence number and checksum, none of which this class
            // keeps.
            scratch.readInt();
            scratch.readInt();
            scratch.readInt();
            // segmentCount is a single unsigned byte, so headerSize ranges from 27 to 282.
            this.headerSize = (this.segmentCount = scratch.readUnsignedByte()) + 27;
            scratch.resetWithLimit(this.segmentCount);
            boolean peeked;
            try {
                peeked = input.peekFully(scratch.data, 0, this.segmentCount, quiet);
            }
            catch (final EOFException ex) {
                if (quiet) {
                    return false;
                }
                throw rethrowUnchecked(ex);
            }
            // A false result from peekFully is reported as false whether or not quiet is set.
            if (!peeked) {
                return false;
            }
            for (int i = 0; i < this.segmentCount; ++i) {
                final int lace = scratch.readUnsignedByte();
                this.laceValues[i] = lace;
                this.bodySize += lace;
            }
            return true;
        }
    }
    
    public final boolean seekPageStart(final ExtractorInput2 input, final long limit) {
        // Requires that nothing is peeked ahead of the read position, so each 4-byte peek starts
        // exactly at position.
        Preconditions.checkState(input.position == input.getPeekPosition());
        final ByteCursor scratch = this.scratch;
        scratch.resetWithLimit(4);
        // Slides a 4-byte window forward one byte at a time while a whole pattern still fits
        // before limit; -1 means no limit. With limit 100, the loop stops once position reaches
        // 96.
        while (limit == -1L || input.position + 4L < limit) {
            boolean peeked = false;
            try {
                peeked = input.peekFully(scratch.data, 0, 4, true);
            }
            catch (final EOFException ignored) {
                // Treated as end of input.
            }
            if (!peeked) {
                break;
            }
            scratch.setPosition(0);
            if (scratch.readUnsignedInt() == 1332176723L) {
                // Rewinds the peek offset so the next peek starts at the found pattern, which is
                // left unconsumed.
                input.peekBufferPosition = 0;
                return true;
            }
            input.skipFully(1);
        }
        // Once the window no longer fits, the loop consumes the remaining bytes one at a time. It
        // takes peeked data first and otherwise reads from the source, until limit or a -1 result,
        // and then reports that no page was found.
        while (limit == -1L || input.position < limit) {
            int skipped = Math.min(input.peekLength, 1);
            input.consumePeeked(skipped);
            if (skipped == 0) {
                final byte[] array = input.buffer;
                skipped = input.readFromSource(array, 0, Math.min(1, array.length), 0, true);
            }
            if (skipped != -1) {
                input.position += skipped;
            }
            if (skipped == -1) {
                break;
            }
        }
        return false;
    }
    
    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(final Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original checked exception propagates
        // unchanged; the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
