// Stand-in for Guava's ImmutableList base (library insides: ArrayBackedList, ArrayImmutableList); plain: a read-only list.
package unnamed;

import java.util.AbstractList;

public abstract class ImmutableSequence extends AbstractList {
    /** A list over the first length slots of elements. */
    public static ImmutableSequence create(int length, Object[] elements) {
        return length == 0 ? ArrayBackedList.EMPTY : new ArrayBackedList(elements, length);
    }

    /** The collection as an immutable list (itself when it already is one). */
    public static ImmutableSequence copyOf(java.util.Collection items) {
        if (items instanceof ImmutableSequence) return (ImmutableSequence) items;
        Object[] elements = items.toArray();
        return create(elements.length, elements);
    }

    /** A list of the given elements. */
    public static ImmutableSequence of(Object... elements) {
        return create(elements.length, elements.clone());
    }

    /** The elements sorted by comparator, as an immutable list. */
    public static ArrayBackedList sortedCopyOf(java.util.Comparator comparator, java.util.Collection items) {
        Object[] elements = items.toArray();
        java.util.Arrays.sort(elements, comparator);
        return new ArrayBackedList(elements, elements.length);
    }

    /** Copies the elements into destination from offset and returns the next free offset. */
    public abstract int copyInto(int offset, Object[] destination);

    public abstract Object[] internalArray();

    public abstract int internalArrayStart();

    public abstract int internalArrayEnd();

    public abstract boolean isPartialView();
}
