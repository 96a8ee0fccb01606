// Stand-in for Guava's TransformedIterator (library insides merged into EntryValueIterator); plain: maps each element of the backing iterator.
package unnamed;

import java.util.Iterator;

public abstract class BaseIterator implements Iterator {
    public final Iterator backingIterator;

    public BaseIterator(Iterator backingIterator) {
        this.backingIterator = backingIterator;
    }

    public abstract Object transform(Object from);

    @Override
    public final boolean hasNext() {
        return backingIterator.hasNext();
    }

    @Override
    public final Object next() {
        return transform(backingIterator.next());
    }

    @Override
    public final void remove() {
        backingIterator.remove();
    }
}
