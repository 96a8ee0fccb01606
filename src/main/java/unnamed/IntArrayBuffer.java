package unnamed;

import java.util.Arrays;

public final class IntArrayBuffer extends GrowableList {
    public int[] values;
    public int size;

    @Override
    public final Object build() {
        int[] copyOf = Arrays.copyOf(this.values, this.size);
        Preconditions2.checkNotNullExpressionValue(copyOf, "copyOf(this, newSize)");
        return new IntArrayList(copyOf);
    }

    @Override
    public final void ensureCapacity(int newCapacity) {
        int[] current = this.values;
        if (current.length < newCapacity) {
            int length = current.length;
            int doubled = length * 2;
            if (newCapacity < doubled) {
                newCapacity = doubled;
            }
            int[] values = Arrays.copyOf(current, newCapacity);
            Preconditions2.checkNotNullExpressionValue(values, "copyOf(this, newSize)");
            this.values = values;
        }
    }

    @Override
    public final int size() {
        return this.size;
    }
}
