// Stand-in for Guava's UnmodifiableListIterator under its R8 name (library insides merged into ImmutableMapEntrySetView, zz2); plain: reads through, refuses writes.
package unnamed;

import java.util.ListIterator;

/**
 * Guava's class is abstract with no delegate; this stub forwards reads to a wrapped iterator.
 */
public class lt implements ListIterator {
    public final ListIterator delegate;

    public lt(ListIterator delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean hasNext() {
        return delegate.hasNext();
    }

    @Override
    public Object next() {
        return delegate.next();
    }

    @Override
    public boolean hasPrevious() {
        return delegate.hasPrevious();
    }

    @Override
    public Object previous() {
        return delegate.previous();
    }

    @Override
    public int nextIndex() {
        return delegate.nextIndex();
    }

    @Override
    public int previousIndex() {
        return delegate.previousIndex();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void set(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void add(Object element) {
        throw new UnsupportedOperationException();
    }
}
