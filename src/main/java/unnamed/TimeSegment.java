/*
 * Holds an immutable time range in milliseconds with a speed divisor and requires the start to
 * come before the end. equals and hashCode use all three fields, so two segments with the same
 * values are interchangeable as map keys. writeToParcel writes the fields in a fixed order, and
 * CREATOR rebuilds instances from a parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Locale;
import com.google.android.gms.common.internal.Preconditions;

/** A time period with a speed divisor. */
public final class TimeSegment implements Parcelable {

    public static final Parcelable.Creator<TimeSegment> CREATOR = new ParcelCreator(20);

    /** The start time, in milliseconds, of the segment. */
    public final long startTimeMs;

    /** The end time, in milliseconds, of the segment. */
    public final long endTimeMs;

    /** The speed divisor of the segment. */
    public final int speedDivisor;

    public TimeSegment(long startTimeMs, long endTimeMs, int speedDivisor) {
        // The check is strict, so (1000, 2000, 2) is accepted while (2000, 2000, 1) throws
        // IllegalArgumentException. The divisor itself is not range-checked.
        Preconditions.checkArgument(startTimeMs < endTimeMs);
        this.startTimeMs = startTimeMs;
        this.endTimeMs = endTimeMs;
        this.speedDivisor = speedDivisor;
    }

    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public boolean equals(Object o) {
        if (this == o) { return true; }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TimeSegment time = (TimeSegment) o;
        return startTimeMs == time.startTimeMs
                && endTimeMs == time.endTimeMs
                && speedDivisor == time.speedDivisor;
    }

    @Override
    public int hashCode() {
        // Each field is boxed into the array, which keeps the hash in step with equals over the
        // same three values.
        return Arrays.hashCode(new Object[] {startTimeMs, endTimeMs, speedDivisor});
    }

    @Override
    public String toString() {
        Locale locale = Locale.US;
        return "Segment: startTimeMs="
                + startTimeMs
                + ", endTimeMs="
                + endTimeMs
                + ", speedDivisor="
                + speedDivisor;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The values go out as long, long, int, and anything reading the parcel back must use that
        // order.
        dest.writeLong(startTimeMs);
        dest.writeLong(endTimeMs);
        dest.writeInt(speedDivisor);
    }
}
