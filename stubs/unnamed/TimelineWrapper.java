// Stand-in for media3's ForwardingTimeline (library insides merged into MessageUploadCallback, ClippedTimeline, SeekableTimelineWrapper); plain: forwards to the wrapped timeline.
package unnamed;

/**
 * Unlike media3's ForwardingTimeline, this stub does not forward the first, last, next and
 * previous window index lookups to the wrapped timeline.
 */
public abstract class TimelineWrapper extends Timeline {
    public final Timeline timeline;

    public TimelineWrapper(Timeline timeline) {
        this.timeline = timeline;
    }

    @Override
    public int getIndexOfPeriod(Object uid) {
        return timeline.getIndexOfPeriod(uid);
    }

    @Override
    public Period getPeriod(int periodIndex, Period period, boolean setIds) {
        return timeline.getPeriod(periodIndex, period, setIds);
    }

    @Override
    public int getPeriodCount() {
        return timeline.getPeriodCount();
    }

    @Override
    public Object getUidOfPeriod(int periodIndex) {
        return timeline.getUidOfPeriod(periodIndex);
    }

    @Override
    public MediaTimeline getWindow(int windowIndex, MediaTimeline window, long defaultPositionProjectionUs) {
        return timeline.getWindow(windowIndex, window, defaultPositionProjectionUs);
    }

    @Override
    public int getWindowCount() {
        return timeline.getWindowCount();
    }
}
