/*
 * Walks two tables read through ByteCursors in step. sampleTable supplies one offset per index, 4
 * or 8 bytes wide. chunkTable supplies run entries, each giving a 1-based starting index and a
 * count that is stored in chunkSampleCount. Each advance moves to the next index and loads its
 * offset into sampleOffset, and when the index reaches the start of the next run, it reads that
 * run's count.
 */
package unnamed;

public final class SampleIterator
{
    public final ByteCursor chunkTable;
    public int chunkSampleCount;
    public int sampleIndex;
    public final boolean isLongOffset;
    public int nextChunkStart;
    public final int sampleCount;
    public final ByteCursor sampleTable;
    public int remainingChunkEntries;
    public long sampleOffset;
    
    public SampleIterator(final ByteCursor chunkTable, final ByteCursor sampleTable, final boolean isLongOffset) throws ExtractorException {
        this.chunkTable = chunkTable;
        this.sampleTable = sampleTable;
        this.isLongOffset = isLongOffset;
        // Both tables skip their first 12 bytes to reach their entry counts.
        sampleTable.setPosition(12);
        this.sampleCount = sampleTable.readUnsignedIntToInt();
        chunkTable.setPosition(12);
        this.remainingChunkEntries = chunkTable.readUnsignedIntToInt();
        // The first run must start at 1, so with nextChunkStart still at 0, the first advance
        // reads that run's count.
        GlUtil.check("first_chunk must be 1", chunkTable.readInt() == 1);
        // Starting at -1 lets the first advance land on index 0.
        this.sampleIndex = -1;
    }
    
    public final boolean advance() {
        final int sampleIndex = this.sampleIndex + 1;
        this.sampleIndex = sampleIndex;
        if (sampleIndex == this.sampleCount) {
            return false;
        }
        long n;
        if (this.isLongOffset) {
            n = this.sampleTable.readUnsignedLongToLong();
        }
        else {
            n = this.sampleTable.readUnsignedInt();
        }
        this.sampleOffset = n;
        // Each entry is read as a start, a count and 4 skipped bytes, and the next entry's start
        // is read ahead and made 0-based. With entries (1, 4) and (3, 2), index 0 loads count 4
        // and next start 2, and index 2 loads count 2.
        if (this.sampleIndex == this.nextChunkStart) {
            this.chunkSampleCount = this.chunkTable.readUnsignedIntToInt();
            this.chunkTable.skipBytes(4);
            final int remainingChunkEntries = this.remainingChunkEntries - 1;
            this.remainingChunkEntries = remainingChunkEntries;
            int nextChunkStart;
            if (remainingChunkEntries > 0) {
                nextChunkStart = this.chunkTable.readUnsignedIntToInt() - 1;
            }
            else {
                // -1 never equals a valid index, so the last run's count stays in place through
                // the final index.
                nextChunkStart = -1;
            }
            this.nextChunkStart = nextChunkStart;
        }
        return true;
    }
}
