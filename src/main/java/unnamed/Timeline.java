/*
 * Abstract model of a sequence of windows, each covering a contiguous range of periods. Subclasses
 * supply counts, window and period lookups and uid resolution. The base class derives navigation
 * from these: the next and previous window under repeat modes 0, 1 and 2, the next period across
 * window boundaries, and turning a window position into a period uid and offset. equals and
 * hashCode compare windows, periods and traversal order.
 */
package unnamed;

import android.util.Pair;

public abstract class Timeline {
    public static final EmptyTimeline EMPTY = new EmptyTimeline();
    
    static {
        Util2.toRadixString(0);
        Util2.toRadixString(1);
        Util2.toRadixString(2);
    }
    
    /**
     * The base order is plain index order, so the shuffle flag is ignored here; an empty timeline
     * gives -1.
     */
    public int getFirstWindowIndex(boolean shuffleModeEnabled) {
        return isEmpty() ? -1 : 0;
    }
    
    public abstract int getIndexOfPeriod(final Object uid);
    
    public int getLastWindowIndex(boolean shuffleModeEnabled) {
        return isEmpty() ? -1 : -1 + this.getWindowCount();
    }
    
    /**
     * Moves to periodIndex+1 while the window has more periods. At the window's last period it
     * jumps to the first period of the next window, or returns -1 if there is none. Example: a
     * window covering periods 2..4 and a next window covering 5..6 take period 4 to 5. period and
     * window are overwritten as scratch.
     */
    public final int getNextPeriodIndex(final int periodIndex, final Period period, final MediaTimeline window, final int repeatMode, final boolean shuffleModeEnabled) {
        final int windowIndex = this.getPeriod(periodIndex, period, false).windowIndex;
        int nextPeriodIndex;
        if (this.getWindow(windowIndex, window, 0L).lastPeriodIndex == periodIndex) {
            final int nextWindowIndex = this.getNextWindowIndex(windowIndex, repeatMode, shuffleModeEnabled);
            if (nextWindowIndex == -1) {
                nextPeriodIndex = -1;
            }
            else {
                nextPeriodIndex = this.getWindow(nextWindowIndex, window, 0L).firstPeriodIndex;
            }
        }
        else {
            nextPeriodIndex = periodIndex + 1;
        }
        return nextPeriodIndex;
    }
    
    /**
     * Mode 0 ends after the last window (-1), mode 1 repeats the same window, mode 2 wraps to the
     * first, and any other value throws. With 3 windows at index 2: mode 0 gives -1, mode 1 gives
     * 2, mode 2 gives 0.
     */
    public int getNextWindowIndex(final int windowIndex, final int repeatMode, final boolean shuffleModeEnabled) {
        if (repeatMode == 0) {
            int nextIndex;
            if (windowIndex == this.getLastWindowIndex(shuffleModeEnabled)) {
                nextIndex = -1;
            }
            else {
                nextIndex = windowIndex + 1;
            }
            return nextIndex;
        }
        if (repeatMode == 1) {
            return windowIndex;
        }
        if (repeatMode != 2) {
            throw new IllegalStateException();
        }
        int nextIndex;
        if (windowIndex == this.getLastWindowIndex(shuffleModeEnabled)) {
            nextIndex = this.getFirstWindowIndex(shuffleModeEnabled);
        }
        else {
            nextIndex = windowIndex + 1;
        }
        return nextIndex;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Timeline)) {
            return false;
        }
        final Timeline timeline = (Timeline)o;
        if (timeline.getWindowCount() != this.getWindowCount() || timeline.getPeriodCount() != this.getPeriodCount()) {
            return false;
        }
        final MediaTimeline mediaTimeline = new MediaTimeline();
        final Period period = new Period();
        final MediaTimeline mediaTimeline2 = new MediaTimeline();
        final Period period2 = new Period();
        int i = 0;
        do {
            final long startPositionUs = 0L;
            if (i < this.getWindowCount()) {
                if (!this.getWindow(i, mediaTimeline, 0L).equals(timeline.getWindow(i, mediaTimeline2, startPositionUs))) {
                    return false;
                }
                ++i;
            }
            else {
                for (int j = 0; j < this.getPeriodCount(); ++j) {
                    if (!this.getPeriod(j, period, true).equals(timeline.getPeriod(j, period2, true))) {
                        return false;
                    }
                }
                final int firstWindowIndex = this.getFirstWindowIndex(true);
                if (firstWindowIndex != timeline.getFirstWindowIndex(true)) {
                    return false;
                }
                final int lastWindowIndex = this.getLastWindowIndex(true);
                if (lastWindowIndex != timeline.getLastWindowIndex(true)) {
                    return false;
                }
                // Walks the shuffle-enabled order with mode 0 and needs the same successor from
                // both timelines at each step, so the same contents in another play order are
                // unequal.
                for (int k = firstWindowIndex; k != lastWindowIndex; k = this.getNextWindowIndex(k, 0, true)) {
                    if (this.getNextWindowIndex(k, 0, true) != timeline.getNextWindowIndex(k, 0, true)) {
                        return false;
                    }
                }
                return true;
            }
        } while (true);
    }
    
    public abstract Period getPeriod(final int periodIndex, final Period period, final boolean setIds);
    
    public Period getPeriodByUid(final Object o, final Period period) {
        return this.getPeriod(this.getIndexOfPeriod(o), period, true);
    }
    
    public abstract int getPeriodCount();
    
    @Override
    public final int hashCode() {
        final MediaTimeline mediaTimeline = new MediaTimeline();
        final Period period = new Period();
        // Folds, with multiplier 31, the window count, each window, the period count, each period
        // and the traversal indices, the same parts that equals compares.
        int windowHash = 7 * 31 + this.getWindowCount();
        int periodIndex = 0;
        for (int i = 0; i < this.getWindowCount(); ++i) {
            windowHash = windowHash * 31 + this.getWindow(i, mediaTimeline, 0L).hashCode();
        }
        final int countHash = windowHash * 31 + this.getPeriodCount();
        int periodHash = countHash;
        while (periodIndex < this.getPeriodCount()) {
            periodHash = periodHash * 31 + this.getPeriod(periodIndex, period, true).hashCode();
            ++periodIndex;
        }
        int result = periodHash;
        // Mode 0 makes getNextWindowIndex return -1 after the last window, which ends this loop.
        for (int j = this.getFirstWindowIndex(true); j != -1; j = this.getNextWindowIndex(j, 0, true)) {
            result = result * 31 + j;
        }
        return result;
    }
    
    public final Pair getPeriodPositionUs(final MediaTimeline mediaTimeline, final Period period, final int windowIndex, final long windowPositionUs) {
        final Pair periodPositionUsInternal = this.getPeriodPositionUsInternal(mediaTimeline, period, windowIndex, windowPositionUs, 0L);
        // Throws NullPointerException when no position can be resolved, that is when both the
        // requested and the default position are the sentinel.
        periodPositionUsInternal.getClass();
        return periodPositionUsInternal;
    }
    
    public final Pair getPeriodPositionUsInternal(final MediaTimeline mediaTimeline, final Period period, final int windowIndex, long windowPositionUs, final long defaultPositionProjectionUs) {
        Preconditions3.checkIndex(windowIndex, this.getWindowCount());
        this.getWindow(windowIndex, mediaTimeline, defaultPositionProjectionUs);
        // The sentinel -9223372036854775807 selects the window's default position; if that is the
        // sentinel too, null is returned.
        if (windowPositionUs == -9223372036854775807L) {
            windowPositionUs = mediaTimeline.defaultPositionUs;
            if (windowPositionUs == -9223372036854775807L) {
                return null;
            }
        }
        int periodIndex;
        // Scans from the window's first period and stops at the last period, at a period starting
        // exactly at the position, or before a period starting after it. Example: periods starting
        // at 0, 5000 and 9000 µs with position 7000 stop at the second.
        for (periodIndex = mediaTimeline.firstPeriodIndex, this.getPeriod(periodIndex, period, false); periodIndex < mediaTimeline.lastPeriodIndex && period.positionInWindowUs != windowPositionUs; ++periodIndex, this.getPeriod(periodIndex, period, false)) {
            if (this.getPeriod(periodIndex + 1, period, false).positionInWindowUs > windowPositionUs) {
                break;
            }
        }
        // Fetched again with ids, because the look-ahead in the loop can leave period holding the
        // following period's data.
        this.getPeriod(periodIndex, period, true);
        final long periodPositionUs = windowPositionUs - period.positionInWindowUs;
        final long durationUs = period.durationUs;
        long min;
        if (durationUs != -9223372036854775807L) {
            // When the duration is known, the offset is clamped to [0, duration-1]. Example:
            // position 7000, period start 5000, duration 1500 give 2000, clamped to 1499.
            min = Math.min(periodPositionUs, durationUs - 1L);
        }
        else {
            min = periodPositionUs;
        }
        final long clampedPositionUs = Math.max(0L, min);
        final Object uid = period.uid;
        uid.getClass();
        return Pair.create(uid, clampedPositionUs);
    }
    
    /**
     * Mirror of getNextWindowIndex: mode 0 returns -1 at the first window, and mode 2 wraps to the
     * last.
     */
    public int getPreviousWindowIndex(final int windowIndex, final int repeatMode, final boolean shuffleModeEnabled) {
        if (repeatMode == 0) {
            int previousIndex;
            if (windowIndex == this.getFirstWindowIndex(shuffleModeEnabled)) {
                previousIndex = -1;
            }
            else {
                previousIndex = windowIndex - 1;
            }
            return previousIndex;
        }
        if (repeatMode == 1) {
            return windowIndex;
        }
        if (repeatMode != 2) {
            throw new IllegalStateException();
        }
        int previousIndex;
        if (windowIndex == this.getFirstWindowIndex(shuffleModeEnabled)) {
            previousIndex = this.getLastWindowIndex(shuffleModeEnabled);
        }
        else {
            previousIndex = windowIndex - 1;
        }
        return previousIndex;
    }
    
    public abstract Object getUidOfPeriod(final int periodIndex);
    
    public abstract MediaTimeline getWindow(final int windowIndex, final MediaTimeline window, final long defaultPositionProjectionUs);
    
    public final void getWindowAt(final int windowIndex, final MediaTimeline mediaTimeline) {
        this.getWindow(windowIndex, mediaTimeline, 0L);
    }
    
    public abstract int getWindowCount();
    
    public final boolean isEmpty() {
        return this.getWindowCount() == 0;
    }
}
