/*
 * Mutable per-track record that pairs a SourceFormat and a LogFactory with duration, time,
 * last-time and flag values, which all start at zero.
 */
package unnamed;

public final class TrackState {
    public final SourceFormat reader;
    public final LogFactory writer;
    public long durationUs;
    public long timeUs;
    public long lastTimeUs;
    public int flags;

    public TrackState(SourceFormat sourceFormat, LogFactory logFactory) {
        this.reader = sourceFormat;
        this.writer = logFactory;
    }
}
