/*
 * Immutable value built from a ProgressState and turned back into one by toBuilder. Equality and
 * hashing cover durationUs, positionUs and enabled. offsetUs is derived from the duration through
 * Util2.msToUs.
 */
package unnamed;

public class TimeRange {
    public final long durationUs;
    public final boolean enabled;
    public final long offsetUs;
    public final long positionUs;

    static {
        new ProgressState().createBuilder();
        Util2.toRadixString(0);
        Util2.toRadixString(1);
        Util2.toRadixString(2);
        Util2.toRadixString(3);
        Util2.toRadixString(4);
        Util2.toRadixString(5);
        Util2.toRadixString(6);
    }

    /**
     * durationUs takes builder.duration unconverted, while offsetUs stores its converted form.
     */
    public TimeRange(ProgressState builder) {
        this.offsetUs = Util2.msToUs(builder.duration);
        this.positionUs = builder.lastEventTime;
        this.durationUs = builder.duration;
        this.enabled = builder.started;
    }

    /**
     * Copies back the three compared fields; a TimeRange built from the result derives offsetUs
     * from the duration again.
     */
    public final ProgressState toBuilder() {
        ProgressState progressState = new ProgressState(0);
        progressState.duration = this.durationUs;
        progressState.lastEventTime = this.positionUs;
        progressState.started = this.enabled;
        return progressState;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TimeRange)) {
            return false;
        }
        TimeRange pOVData = (TimeRange) obj;
        if (this.durationUs != pOVData.durationUs || this.positionUs != pOVData.positionUs) {
            return false;
        }
        if (this.enabled != pOVData.enabled) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        long duration = this.durationUs;
        long position = this.positionUs;
        // 29791 is 31 cubed. Example: duration 1, position 2 and enabled give (1*31+2)*29791+1 =
        // 983104.
        return (((((int) (duration ^ (duration >>> 32))) * 31) + ((int) (position ^ (position >>> 32)))) * 29791) + (this.enabled ? 1 : 0);
    }
}
