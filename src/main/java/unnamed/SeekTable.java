/*
 * Seek index over two parallel arrays, timesUs and positions, that map times to byte positions and
 * back through a floor binary search; it always reports itself seekable. Both arrays must have the
 * same length, be sorted ascending and hold at least one entry, because every lookup indexes them
 * directly with the search result.
 */
package unnamed;

public final class SeekTable implements SeekIndex {

    public final long[] timesUs;
    public final long[] positions;
    public final long firstTimeUs;
    public final long durationUs;
    public final int segmentCount;

    public SeekTable(long[] timesUs, long[] positions, long firstTimeUs, long durationUs, int segmentCount) {
        this.timesUs = timesUs;
        this.positions = positions;
        this.firstTimeUs = firstTimeUs;
        this.durationUs = durationUs;
        this.segmentCount = segmentCount;
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }

    @Override
    public final long getDurationUs() {
        return durationUs;
    }

    @Override
    public final long getTimeAtPosition(long position) {
        // The index returned must lie within positions, since it is used directly to read the
        // matching time.
        int index = Util2.binarySearchFloor(positions, position, true);
        return timesUs[index];
    }

    @Override
    public final SeekPoints getSeekPoints(long timeUs) {
        int targetIndex = Util2.binarySearchFloor(timesUs, timeUs, true);
        SeekPoint earlierSeekPoint = new SeekPoint(timesUs[targetIndex], positions[targetIndex]);
        // An exact or later hit, or the last entry, gives one point for both ends; with times {0,
        // 1000, 2000}, timeUs 1500 and index 1, the pair is 1000 and 2000.
        if (timesUs[targetIndex] >= timeUs || targetIndex == timesUs.length - 1) {
            return new SeekPoints(earlierSeekPoint, earlierSeekPoint);
        } else {
            SeekPoint laterSeekPoint = new SeekPoint(timesUs[targetIndex + 1], positions[targetIndex + 1]);
            return new SeekPoints(earlierSeekPoint, laterSeekPoint);
        }
    }

    @Override
    public final int getSegmentCount() {
        return segmentCount;
    }

    @Override
    public final long getFirstTimeUs() {
        return firstTimeUs;
    }
}
