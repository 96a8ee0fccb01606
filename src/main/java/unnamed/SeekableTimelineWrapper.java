/*
 * Wraps a Timeline and marks every period and window it fills in as a placeholder. Each lookup is
 * delegated to the wrapped timeline first, and the same caller-supplied object is returned after
 * the flag is set.
 */
package unnamed;

public final class SeekableTimelineWrapper extends TimelineWrapper {
    public SeekableTimelineWrapper(Timeline timeline) {
        super(timeline);
    }

    @Override
    public final Period getPeriod(int periodIndex, Period period, boolean setIds) {
        super.getPeriod(periodIndex, period, setIds);
        // Set after the super call so that the delegate cannot overwrite the flag.
        period.isPlaceholder = true;
        return period;
    }

    @Override
    public final MediaTimeline getWindow(int windowIndex, MediaTimeline mediaTimeline, long defaultPositionUs) {
        super.getWindow(windowIndex, mediaTimeline, defaultPositionUs);
        mediaTimeline.isPlaceholder = true;
        return mediaTimeline;
    }
}
