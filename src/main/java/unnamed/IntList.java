/*
 * Int array list with a separate size count, whose capacity grows by at least doubling.
 */
package unnamed;

import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

public final class IntList extends GrowableList {
    public int[] elements;

    public int size;

    @Override
    public final Object toArray() {
        // Returns a new array trimmed to size, not the backing array.
        int[] copy = Arrays.copyOf(this.elements, this.size);
        Intrinsics.checkNotNullExpressionValue(copy, "copyOf(this, newSize)");
        return copy;
    }

    @Override
    public final void ensureCapacity(int minCapacity) {
        int[] arr = this.elements;
        if (arr.length < minCapacity) {
            // The new length is the larger of twice the old length and minCapacity. Length 4
            // asking for 5 gives 8, asking for 10 gives 10, and length 0 gives minCapacity.
            int doubled = arr.length * 2;
            if (minCapacity >= doubled) {
                doubled = minCapacity;
            }
            int[] grown = Arrays.copyOf(arr, doubled);
            Intrinsics.checkNotNullExpressionValue(grown, "copyOf(this, newSize)");
            this.elements = grown;
        }
    }

    @Override
    public final int size() {
        return this.size;
    }
}
