/*
 * Immutable point in time held as whole seconds plus a nanosecond part, built from raw values or
 * from a java.util.Date, both passing through the same range check. Ordering and equality compare
 * seconds first and nanoseconds second, and the value is parcelled as a long followed by an int.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public final class Timestamp implements Comparable, Parcelable {
    public static final Creator<Timestamp> CREATOR = new TimestampCreator(0);
    public final long seconds;
    public final int nanoseconds;

    public Timestamp(long seconds, int nanoseconds) {
        TimestampChecks.validateRange(nanoseconds, seconds);
        this.seconds = seconds;
        this.nanoseconds = nanoseconds;
    }

    public static Timestamp now() {
        return new Timestamp(new Date());
    }

    public Timestamp(Date date) {
        ValuePair pair;
        long l = date.getTime() / 1000L;
        long l2 = date.getTime() % 1000L;
        // Turns the millisecond remainder into nanoseconds, e.g. 250 ms becomes 250,000,000 ns.
        int n = (int) l2 * 1000000;
        // Java division truncates toward zero, so times before the epoch need a borrow: -1500 ms
        // gives -1 s and -500,000,000 ns, which becomes -2 s and 500,000,000 ns, keeping
        // nanoseconds non-negative.
        if (n < 0) {
            l = l - 1L;
            n = n + 1000000000;
            pair = new ValuePair(l, n);
        } else {
            pair = new ValuePair(l, n);
        }
        ValuePair pair2 = pair;
        long seconds = ((Number) pair2.first).longValue();
        int nanoseconds = ((Number) pair2.second).intValue();
        TimestampChecks.validateRange(nanoseconds, seconds);
        this.seconds = seconds;
        this.nanoseconds = nanoseconds;
    }

    @Override
    public int compareTo(Object o) {
        int result = 0;
        // The cast throws ClassCastException when compared with anything that is not a Timestamp.
        Timestamp other = (Timestamp) o;
        // compare by seconds first, then by nanoseconds
        kotlin.jvm.functions.Function1[] selectors = {SecondsSelector.INSTANCE, NanosecondsSelector.INSTANCE};
        // Stops at the first selector that differs: 1 s 5 ns against 1 s 9 ns ties on seconds, so
        // the nanoseconds decide and the result is negative.
        for (int i = 0; i < 2; i++) {
            kotlin.jvm.functions.Function1 selector = selectors[i];
            int diff = kotlin.comparisons.ComparisonsKt.compareValues((Comparable) selector.invoke(this), (Comparable) selector.invoke(other));
            if (diff != 0) {
                result = diff;
                break;
            }
        }
        return result;
    }

    public final Date toDate() {
        // Integer division drops sub-millisecond detail, so 1,999,999 ns adds 1 ms; the normalized
        // negative form still converts right, as -2 s and 500,000,000 ns give -1500 ms.
        return new Date(seconds * 1000L + nanoseconds / 1000000);
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Timestamp)) {
            return false;
        }
        Timestamp other = (Timestamp) object;
        kotlin.jvm.functions.Function1[] selectors = {SecondsSelector.INSTANCE, NanosecondsSelector.INSTANCE};
        int diff = 0;
        for (int i = 0; i < 2; i++) {
            kotlin.jvm.functions.Function1 selector = selectors[i];
            diff = kotlin.comparisons.ComparisonsKt.compareValues((Comparable) selector.invoke(this), (Comparable) selector.invoke(other));
            if (diff != 0) {
                break;
            }
        }
        // True only when both selectors tie, matching the cases where compareTo returns 0.
        return diff == 0;
    }

    public int hashCode() {
        long l = this.seconds;
        long l2 = this.seconds;
        // Mixes the low and high 32 bits of seconds, then adds nanoseconds; 1369 is 37 squared, so
        // seconds 1 and nanoseconds 0 give 37 × 1369 = 50653.
        int n = 37 * ((int)l * 1369 + (int)(l2 >> 32));
        return n + this.nanoseconds;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Timestamp(seconds=");
        stringBuilder.append(this.seconds);
        stringBuilder.append(", nanoseconds=");
        stringBuilder.append(this.nanoseconds);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }

    public void writeToParcel(Parcel parcel, int n) {
        parcel.writeLong(this.seconds);
        // Seconds are written before nanoseconds, so reading must follow the same order.
        parcel.writeInt(this.nanoseconds);
    }
}
