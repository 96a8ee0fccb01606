/*
 * Fixed-size List view over the slice [start, end) of an int array, boxing values on read and
 * unboxing them on write. The array is shared, not copied: set writes through to it, and subList
 * returns another view on the same array, so a change shows in every view. Positions in every
 * method are relative to start. add and remove come from AbstractList and throw
 * UnsupportedOperationException.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

public final class IntArrayList extends AbstractList implements RandomAccess, Serializable {
    public final int[] array;
    public final int end;
    public final int start;

    public IntArrayList(final int[] array) {
        this(array, 0, array.length);
    }

    /**
     * Nothing is bounds-checked here; callers must keep 0 ≤ start ≤ end ≤ array.length.
     */
    public IntArrayList(final int[] array, final int start, final int end) {
        this.array = array;
        this.start = start;
        this.end = end;
    }

    @Override
    public final boolean contains(final Object o) {
        // A value that isn't an Integer, including null or a Long, is never found.
        if (o instanceof Integer) {
            final int intValue = (Integer)o;
            for (int i = this.start; i < this.end; ++i) {
                if (this.array[i] == intValue) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        // Two IntArrayLists compare element by element at their own offsets, so views on different
        // arrays or slices are equal when their values match. Other lists go through
        // AbstractList.equals.
        if (o instanceof IntArrayList) {
            final IntArrayList list = (IntArrayList)o;
            final int size = this.size();
            if (list.size() != size) {
                return false;
            }
            for (int i = 0; i < size; ++i) {
                if (this.array[this.start + i] != list.array[list.start + i]) {
                    return false;
                }
            }
            return true;
        }
        return super.equals(o);
    }

    @Override
    public final Object get(final int index) {
        BottomSheetFactory.checkElementIndex(index, this.size());
        return this.array[this.start + index];
    }

    @Override
    public final int hashCode() {
        int i = this.start;
        int result = 1;
        while (i < this.end) {
            // Same 31 * h + element formula as List.hashCode, with Integer.hashCode(v) equal to v,
            // so the result matches any equal List. Example [2, 5]: (31 + 2) * 31 + 5 = 1028.
            result = result * 31 + Integer.hashCode(this.array[i]);
            ++i;
        }
        return result;
    }

    @Override
    public final int indexOf(final Object o) {
        if (o instanceof Integer) {
            final int intValue = (Integer)o;
            int i = this.start;
            final int start = this.start;
            while (i < this.end) {
                if (this.array[i] == intValue) {
                    // Example: array {4, 7, 9, 7} with start 1 and end 4 is the list [7, 9, 7].
                    // indexOf(7) returns 0 and lastIndexOf(7) returns 2.
                    return i - start;
                }
                ++i;
            }
            return -1;
        }
        return -1;
    }

    @Override
    public final boolean isEmpty() {
        return this.start == this.end;
    }

    @Override
    public final int lastIndexOf(final Object o) {
        if (o instanceof Integer) {
            final int intValue = (Integer)o;
            int i = this.end - 1;
            final int start = this.start;
            while (i >= start) {
                if (this.array[i] == intValue) {
                    return i - start;
                }
                --i;
            }
            return -1;
        }
        return -1;
    }

    @Override
    public final Object set(final int index, final Object o) {
        final Integer value = (Integer)o;
        BottomSheetFactory.checkElementIndex(index, this.size());
        final int previous = this.array[this.start + index];
        // A null value throws NullPointerException here, before the array is changed.
        value.getClass();
        this.array[this.start + index] = value;
        return previous;
    }

    @Override
    public final int size() {
        return this.end - this.start;
    }

    @Override
    public final List subList(final int fromIndex, final int toIndex) {
        // Throws IndexOutOfBoundsException when fromIndex < 0, toIndex > size, or fromIndex >
        // toIndex.
        java.util.Objects.checkFromToIndex(fromIndex, toIndex, this.size());
        if (fromIndex == toIndex) {
            // An empty range returns the shared immutable empty list, which isn't backed by the
            // array.
            return Collections.emptyList();
        }
        return new IntArrayList(this.array, this.start + fromIndex, this.start + toIndex);
    }

    @Override
    public final String toString() {
        if (this.isEmpty()) {
            return "[]";
        }
        // Initial capacity allows about five characters per element; StringBuilder grows if more
        // are needed.
        final StringBuilder sb = new StringBuilder(this.size() * 5);
        sb.append('[');
        sb.append(this.array[this.start]);
        for (int i = this.start + 1; i < this.end; ++i) {
            sb.append(", ");
            sb.append(this.array[i]);
        }
        return sb.append(']').toString();
    }
}
