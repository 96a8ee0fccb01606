/*
 * A seek map that always reports itself seekable and returns the stored duration as its timestamp.
 * Each requested time first passes through the LongMapper. ScrollTimeline.interpolate then turns
 * it into a position, using the time range 0 to upperTime, the lower and upper position bounds,
 * and the stride. The result is returned as one SeekPoint used for both the before and after
 * entries.
 */
package unnamed;

public final class SeekableSource implements AvailabilityProbe {

    public final LongMapper mapper;

    public final long duration;

    public final long upperTime;

    public final long lowerPosition;

    public final long upperPosition;

    public final long stride;

    public SeekableSource(LongMapper mapper, long duration, long upperTime, long lowerPosition, long upperPosition, long stride) {
        this.mapper = mapper;
        this.duration = duration;
        this.upperTime = upperTime;
        this.lowerPosition = lowerPosition;
        this.upperPosition = upperPosition;
        this.stride = stride;
    }

    @Override
    public final boolean isAvailable() {
        return true;
    }

    @Override
    public final long getTimestampMillis() {
        return this.duration;
    }

    @Override
    public final SeekPoints getEntry(long time) {
        long mapped = this.mapper.apply(time);
        SeekPoint seekTarget = new SeekPoint(time, ScrollTimeline.interpolate(mapped, 0L, this.upperTime, this.lowerPosition, this.upperPosition, this.stride));
        return new SeekPoints(seekTarget, seekTarget);
    }
}
