// Stand-in for media3's TimestampAdjuster: the offset between stream and playback timestamps.
package unnamed;

public final class TimestampCorrector {
    public long firstSampleTimestampUs;
    public long timestampOffsetUs = -9223372036854775807L;
    public long lastUnadjustedTimestampUs = -9223372036854775807L;

    /**
     * The offset stays unset even for Long.MAX_VALUE, where TimestampAdjuster sets it to 0.
     */
    public TimestampCorrector(long firstSampleTimestampUs) {
        this.firstSampleTimestampUs = firstSampleTimestampUs;
    }

    public synchronized long getFirstSampleTimestampUs() {
        return this.firstSampleTimestampUs == Long.MAX_VALUE || this.firstSampleTimestampUs == 9223372036854775806L
                ? -9223372036854775807L : this.firstSampleTimestampUs;
    }
}
