/*
 * Wraps a timeline with exactly one window so that it exposes only the span between a start and an
 * end position, in microseconds. The constructor checks the wrapped window, clamps both bounds and
 * stores start, end, duration and the dynamic flag. getPeriod and getWindow always ask the wrapped
 * timeline for index 0 and then shift or overwrite its positions with those stored values.
 */
package unnamed;

public final class ClippedTimeline extends TimelineWrapper {
    public final long startUs;

    public ClippedTimeline(Timeline delegate, long startPositionUs, long endPositionUs) throws ClippingException {
        super(delegate);
        // Only a single window can be clipped; any other count throws ClippingException with
        // reason 0.
        if (delegate.getWindowCount() != 1) {
            throw new ClippingException(0);
        }
        MediaTimeline window = delegate.getWindow(0, new MediaTimeline(), 0L);
        long max = Math.max(0L, startPositionUs);
        // A nonzero start needs a seekable window unless the window is a placeholder; otherwise
        // reason 1 is thrown.
        if (!window.isPlaceholder && max != 0 && !window.isSeekable) {
            throw new ClippingException(1);
        }
        // Long.MIN_VALUE as the end means clip at the window's own duration; negative values for
        // either bound clamp to 0.
        long clippedEndUs = endPositionUs == Long.MIN_VALUE ? window.durationUs : Math.max(0L, endPositionUs);
        long windowDurationUs = window.durationUs;
        // Only when the duration is not the sentinel -9223372036854775807: with a duration of
        // 10,000,000, an end of 12,000,000 clamps to 10,000,000, and a start of 11,000,000 then
        // throws reason 2.
        if (windowDurationUs != -9223372036854775807L) {
            if (clippedEndUs > windowDurationUs) {
                clippedEndUs = windowDurationUs;
            }
            if (max > clippedEndUs) {
                throw new ClippingException(2, max, clippedEndUs);
            }
        }
        this.startUs = max;
        this.endUs = clippedEndUs;
        this.durationUs = clippedEndUs == -9223372036854775807L ? -9223372036854775807L : clippedEndUs - max;
        // The clip stays dynamic only when the wrapped window is dynamic and the clip reaches that
        // window's end or has the sentinel end.
        this.isDynamic = window.isDynamic && (clippedEndUs == -9223372036854775807L || (windowDurationUs != -9223372036854775807L && clippedEndUs == windowDurationUs));
    }

    @Override
    public final Period getPeriod(int periodIndex, Period period, boolean setIds) {
        this.timeline.getPeriod(0, period, setIds);
        // Period positions move back by startUs. With positionInWindowUs 0 and startUs 2,000,000,
        // the offset is -2,000,000 and the period duration is durationUs + 2,000,000.
        long positionOffsetUs = period.positionInWindowUs - this.startUs;
        long duration = this.durationUs;
        period.set(period.id, period.uid, 0, duration == -9223372036854775807L ? -9223372036854775807L : duration - positionOffsetUs, positionOffsetUs, AdPlaybackState2.NONE, false);
        return period;
    }

    @Override
    public final MediaTimeline getWindow(int windowIndex, MediaTimeline window, long defaultPositionProjectionUs) {
        this.timeline.getWindow(0, window, 0L);
        long periodPositionUs = window.periodPositionUs;
        long start = this.startUs;
        window.periodPositionUs = periodPositionUs + start;
        window.durationUs = this.durationUs;
        window.isDynamic = this.isDynamic;
        long defaultPositionUs = window.defaultPositionUs;
        if (defaultPositionUs != -9223372036854775807L) {
            long max = Math.max(defaultPositionUs, start);
            window.defaultPositionUs = max;
            long end = this.endUs;
            // The default position is clamped into the range from startUs to endUs, then made
            // relative to startUs.
            window.defaultPositionUs = (end != -9223372036854775807L ? Math.min(max, end) : max) - start;
        }
        // The start is converted with Util2.usToMs before it is added to windowStartUs and
        // windowEndUs; sentinel values are left unchanged.
        long startMs = Util2.usToMs(start);
        long windowStartUs = window.windowStartUs;
        if (windowStartUs != -9223372036854775807L) {
            window.windowStartUs = windowStartUs + startMs;
        }
        long windowEndUs = window.windowEndUs;
        if (windowEndUs != -9223372036854775807L) {
            window.windowEndUs = windowEndUs + startMs;
        }
        return window;
    }

    public final long endUs;
    public final long durationUs;
    public final boolean isDynamic;
}
