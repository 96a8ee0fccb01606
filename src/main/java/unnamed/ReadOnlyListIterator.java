/*
 * List iterator over an AbstractList2 that moves both ways but rejects add and set with
 * UnsupportedOperationException. The index is a cursor between elements, so nextIndex equals it
 * and previousIndex is one less.
 */
package unnamed;

import java.util.ListIterator;
import java.util.NoSuchElementException;

public final class ReadOnlyListIterator extends ReadOnlyIterator implements ListIterator {
    public final AbstractList2 list;

    public ReadOnlyListIterator(AbstractList2 call, int index) {
        // The superclass starts at 0; the requested index is checked against the list size before
        // it replaces that start.
        super(call, 0);
        this.list = call;
        AbstractList2.Companion.checkPositionIndex(index, call.size());
        this.index = index;
    }

    public final void add(Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public final boolean hasPrevious() {
        return this.index > 0;
    }

    public final int nextIndex() {
        return this.index;
    }

    /**
     * Steps the cursor back, then reads: at index 2 it returns element 1 and leaves the index at
     * 1; at index 0 it throws NoSuchElementException.
     */
    public final Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        AbstractList2 readOnlyList = this.list;
        int i = this.index - 1;
        this.index = i;
        return readOnlyList.get(i);
    }

    public final int previousIndex() {
        return this.index - 1;
    }

    public final void set(Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
