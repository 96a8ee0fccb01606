/*
 * Wraps a long as an unsigned 64-bit value. Comparison is done by flipping the sign bit, and
 * `toString` prints the unsigned decimal form.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class UnsignedLong implements Comparable {

    public final long value;

    public UnsignedLong(long value) {
        this.value = value;
    }

    // Flipping the sign bit makes signed comparison order the values as unsigned.
    @Override
    public final int compareTo(Object other) {
        long thisValue = this.value;
        long otherValue = ((UnsignedLong) other).value;
        // Example: -1 (unsigned 2^64-1) flips to `Long.MAX_VALUE` while 1 flips to `MIN_VALUE`+1,
        // so -1 compares greater.
        long flippedThis = thisValue ^ Long.MIN_VALUE;
        long flippedOther = otherValue ^ Long.MIN_VALUE;
        if (flippedThis < flippedOther) {
            return -1;
        }
        return flippedThis == flippedOther ? 0 : 1;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof UnsignedLong) && this.value == ((UnsignedLong) obj).value;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.value);
    }

    @Override
    public final String toString() {
        long v = this.value;
        if (v >= 0) {
            CollectionHelpers.checkRadix(10);
            String text = Long.toString(v, 10);
            Intrinsics.checkNotNullExpressionValue(text, "toString(...)");
            return text;
        }
        // Negative as signed: split into quotient and last digit without overflow.
        long radix = 10;
        // Example: v = -1. Then v>>>1 is 9223372036854775807, and dividing by 10 and shifting back
        // gives 1844674407370955160. The remainder is then 15.
        long quotient = ((v >>> 1) / radix) << 1;
        long remainder = v - quotient * radix;
        // The halved division can leave the remainder at 10 or more. Example: 15 becomes 5 and the
        // quotient becomes 1844674407370955161, giving "18446744073709551615".
        if (remainder >= radix) {
            remainder -= radix;
            quotient += 1;
        }
        CollectionHelpers.checkRadix(10);
        String head = Long.toString(quotient, 10);
        Intrinsics.checkNotNullExpressionValue(head, "toString(...)");
        CollectionHelpers.checkRadix(10);
        String tail = Long.toString(remainder, 10);
        Intrinsics.checkNotNullExpressionValue(tail, "toString(...)");
        return head + tail;
    }
}
