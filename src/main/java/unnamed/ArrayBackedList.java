/*
 * Immutable sequence over the first length slots of an array, and slots at or beyond length are
 * never read. EMPTY wraps a zero-length array.
 */
package unnamed;

import java.util.Objects;

public final class ArrayBackedList extends ImmutableSequence {
    public static final ArrayBackedList EMPTY = new ArrayBackedList(new Object[0], 0);

    public final transient Object[] elements;

    public final transient int length;

    public ArrayBackedList(Object[] elements, int length) {
        this.elements = elements;
        this.length = length;
    }

    @Override
    public final int copyInto(int offset, Object[] destination) {
        Object[] source = this.elements;
        int count = this.length;
        System.arraycopy(source, 0, destination, offset, count);
        return offset + count;
    }

    @Override
    public final Object[] internalArray() {
        return this.elements;
    }

    @Override
    public final int internalArrayStart() {
        return 0;
    }

    @Override
    public final int internalArrayEnd() {
        return this.length;
    }

    @Override
    public final boolean isPartialView() {
        return false;
    }

    @Override
    public final Object get(int i) {
        // The index is checked against length rather than the array's size, and a null slot throws
        // NullPointerException.
        BottomSheetFactory.checkElementIndex(i, this.length);
        Object element = this.elements[i];
        Objects.requireNonNull(element);
        return element;
    }

    @Override
    public final int size() {
        return this.length;
    }
}
