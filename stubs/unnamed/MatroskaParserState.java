// Stand-in for media3's MatroskaExtractor state (library insides merged into TaggedHandler); plain.
package unnamed;

import android.util.SparseArray;

public class MatroskaParserState {
    public MatroskaOutput extractorOutput;
    public final SparseArray tracks = new SparseArray();
    public TrackInfo currentTrack;
    public final VarintReader varintReader = new VarintReader();
    public final ByteCursor scratch = new ByteCursor(new byte[4]);
    public final ByteCursor seekEntryIdBytes = new ByteCursor(new byte[4]);
    public final ByteCursor blockAdditionalData = new ByteCursor();
    public long timecodeScale = 1000000L;
    public long durationUs = -9223372036854775807L;
    public long segmentContentPosition = -1L;
    public long segmentContentSize = -1L;
    public long cuesContentPosition = -1L;
    public int seekEntryId = -1;
    public long seekEntryPosition = -1L;
    public boolean seekForCues;
    public boolean seekForCuesEnabled = true;
    public boolean sentSeekMap;
    public LongList cueTimesUs;
    public LongList cueClusterPositions;
    public boolean seenClusterPositionForCurrentCuePoint;
    public long clusterTimecodeUs = -9223372036854775807L;
    public int blockState;
    public long blockTimeUs;
    public long blockDurationUs = -9223372036854775807L;
    public int blockSampleIndex;
    public int blockSampleCount;
    public int[] blockSampleSizes;
    public int blockTrackNumber;
    public int blockTrackNumberLength;
    public int blockFlags;
    public int blockAdditionalId;
    public boolean blockHasReferenceBlock;
    public long blockGroupDiscardPaddingNs;

    /**
     * Empty here; media3 throws a ParserException when the element is not inside a TrackEntry.
     */
    public void checkInTrackEntry(int id) {
    }

    /**
     * Likewise empty; media3 throws when the element is not inside Cues.
     */
    public void checkInCues(int id) {
    }

    public long toTimeUs(long timecode) {
        return timecode * timecodeScale / 1000L;
    }

    public void readScratch(ExtractorInput2 input, int requiredLength) {
        if (scratch.limit >= requiredLength) {
            return;
        }
        if (scratch.data.length < requiredLength) {
            scratch.data = java.util.Arrays.copyOf(scratch.data, Math.max(scratch.data.length * 2, requiredLength));
        }
        input.readFully(scratch.data, scratch.limit, requiredLength - scratch.limit, false);
        scratch.limit = requiredLength;
    }

    /**
     * Unlike media3, which hands the bytes to the track's output, this skips them and returns the
     * size.
     */
    public int writeSampleData(ExtractorInput2 input, TrackInfo track, int size, boolean isBlockGroup) {
        input.skipFully(size);
        return size;
    }

    public void commitSample(TrackInfo track, long timeUs, int flags, int size, int offset) {
    }
}
