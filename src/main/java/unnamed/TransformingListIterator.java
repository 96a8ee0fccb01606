/*
 * Read-only list iterator whose transform applies a function taken from the backing list, and
 * which applies it to each element returned by previous; index queries go straight to the wrapped
 * iterator. The mode fixed at construction decides whether the function comes from a MappedList or
 * a WrappedSequentialList.
 */
package unnamed;

import java.util.AbstractList;
import java.util.ListIterator;

public final class TransformingListIterator extends BaseIterator implements ListIterator {
    public final int api;
    public final AbstractList backingList;

    public TransformingListIterator(AbstractList abstractList, ListIterator listIterator, final int mode) {
        super(listIterator);
        this.api = mode;
        this.backingList = abstractList;
    }

    @Override
    public final Object transform(Object obj) {
        // backingList must match the mode: 0 needs a MappedList and any other value a
        // WrappedSequentialList, or the cast throws ClassCastException.
        switch (this.api) {
            case 0:
                return ((MappedList) this.backingList).mapper.apply(obj);
            default:
                return ((WrappedSequentialList) this.backingList).transform.apply(obj);
        }
    }

    /**
     * add and set both throw, so the list cannot be changed through this iterator.
     */
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }

    public final boolean hasPrevious() {
        return ((ListIterator) this.backingIterator).hasPrevious();
    }

    public final int nextIndex() {
        return ((ListIterator) this.backingIterator).nextIndex();
    }

    public final Object previous() {
        return transform(((ListIterator) this.backingIterator).previous());
    }

    public final int previousIndex() {
        return ((ListIterator) this.backingIterator).previousIndex();
    }

    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }
}
