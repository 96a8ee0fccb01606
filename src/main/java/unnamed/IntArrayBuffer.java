/*
 * Growable int buffer: values may hold spare capacity beyond size, and build copies only the first
 * size entries into an IntArrayList.
 */
package unnamed;

import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

public final class IntArrayBuffer extends GrowableList {
    public int[] values;
    public int size;

    @Override
    public final Object build() {
        // The copy means later writes to values do not change a list already built.
        int[] copyOf = Arrays.copyOf(this.values, this.size);
        Intrinsics.checkNotNullExpressionValue(copyOf, "copyOf(this, newSize)");
        return new IntArrayList(copyOf);
    }

    @Override
    public final void ensureCapacity(int newCapacity) {
        int[] current = this.values;
        if (current.length < newCapacity) {
            int length = current.length;
            int doubled = length * 2;
            // Growth is at least doubling: length 4 asked for 5 grows to 8, and asked for 20 grows
            // to 20; a request within the current length changes nothing.
            if (newCapacity < doubled) {
                newCapacity = doubled;
            }
            int[] values = Arrays.copyOf(current, newCapacity);
            Intrinsics.checkNotNullExpressionValue(values, "copyOf(this, newSize)");
            this.values = values;
        }
    }

    @Override
    public final int size() {
        return this.size;
    }
}
