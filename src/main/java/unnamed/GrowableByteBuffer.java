/*
 * A byte array that grows on demand, where size counts the bytes in use and build returns a copy
 * of just those bytes.
 */
package unnamed;

import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

public final class GrowableByteBuffer extends GrowableList
{
    public byte[] data;
    public int size;

    @Override
    public final Object build() {
        final byte[] copy = Arrays.copyOf(this.data, this.size);
        Intrinsics.checkNotNullExpressionValue(copy, "copyOf(this, newSize)");
        return copy;
    }

    @Override
    public final void ensureCapacity(final int n) {
        final byte[] data = this.data;
        // The array grows only when it is too small, to the larger of twice its current length and
        // n. A length-8 array asked for 10 grows to 16, and asked for 20 grows to 20. A
        // zero-length array grows straight to n.
        if (data.length < n) {
            final int n2 = data.length * 2;
            int n3 = n;
            if (n < n2) {
                n3 = n2;
            }
            final byte[] copy = Arrays.copyOf(data, n3);
            Intrinsics.checkNotNullExpressionValue(copy, "copyOf(this, newSize)");
            this.data = copy;
        }
    }

    @Override
    public final int getPosition() {
        return this.size;
    }
}
