/*
 * Holds a timeline's fixed start, end and duration along with mutable offset, minimum, maximum and
 * current values, and maps a position onto an output range with interpolate. The current value is
 * computed once in the constructor, and lastValue starts at 0.
 */
package unnamed;

public final class ScrollTimeline {
    public final long duration;
    public final long endTime;
    public long lastValue = 0;
    public long startOffset;
    public final long startTime;
    public long minValue;
    public long maxValue;
    public long currentValue;

    public ScrollTimeline(long startTime, long endTime, long startOffset, long minValue, long maxValue, long duration) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.startOffset = startOffset;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.duration = duration;
        // The current value starts as endTime mapped over the range 0 to startOffset, with
        // duration passed as the offset.
        this.currentValue = interpolate(endTime, 0L, startOffset, minValue, maxValue, duration);
    }

    /**
     * Maps target linearly from rangeStart to rangeEnd onto outputMin to outputMax, subtracts
     * offset and one twentieth of the estimate, then clamps to outputMin to outputMax minus 1. If
     * either span is less than 2, outputMin is returned. Example: target 50 in 0 to 100 onto 0 to
     * 1000 with offset 0 gives 500 minus 25, which is 475.
     */
    public static long interpolate(long target, long rangeStart, long rangeEnd, long outputMin, long outputMax, long offset) {
        if (outputMin + 1L < outputMax && rangeStart + 1L < rangeEnd) {
            long estimate = (long) ((target - rangeStart) * ((float) (outputMax - outputMin) / (rangeEnd - rangeStart)));
            return androidx.core.math.MathUtils.clamp(estimate + outputMin - offset - estimate / 20L, outputMin, outputMax - 1L);
        }
        return outputMin;
    }
}
