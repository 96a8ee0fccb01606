// Stand-in for media3's PlaylistTimeline (library insides merged into DispatchRunnable4); plain: holds the child timelines.
package unnamed;

public class NonEmptyState extends Timeline {
    public Timeline[] timelines = new Timeline[0];

    public NonEmptyState() {
    }

    /** The playlist of the holders' timelines, in list order. */
    public NonEmptyState(java.util.Collection holders, ArrayStore shuffleOrder) {
        java.util.ArrayList list = new java.util.ArrayList();
        for (Object holder : holders) {
            list.add(((ListItem) holder).loader.measure.timeline);
        }
        this.timelines = (Timeline[]) list.toArray(new Timeline[0]);
    }

    @Override
    public int getIndexOfPeriod(Object uid) {
        return -1;
    }

    @Override
    public Period getPeriod(int periodIndex, Period period, boolean setIds) {
        return period;
    }

    @Override
    public int getPeriodCount() {
        // Fixed at 0 and windows counted one per child, where media3's PlaylistTimeline sums the
        // children's period and window counts.
        return 0;
    }

    @Override
    public Object getUidOfPeriod(int periodIndex) {
        return null;
    }

    @Override
    public MediaTimeline getWindow(int windowIndex, MediaTimeline window, long defaultPositionProjectionUs) {
        return window;
    }

    @Override
    public int getWindowCount() {
        return timelines.length;
    }
}
