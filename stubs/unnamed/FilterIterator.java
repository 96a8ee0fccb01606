// Stand-in for Kotlin's FilteringSequence iterator (library insides merged into FilteringIterable); plain: yields the source elements whose predicate result equals matchValue.
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class FilterIterator implements Iterator {
    public final FilteringIterable sequence;
    public final Iterator iterator;
    public boolean hasPending;
    public Object pending;

    public FilterIterator(FilteringIterable sequence) {
        this.sequence = sequence;
        this.iterator = sequence.source.iterator();
    }

    @Override
    public boolean hasNext() {
        while (!hasPending && iterator.hasNext()) {
            Object item = iterator.next();
            if (Boolean.valueOf(sequence.matchValue).equals(sequence.predicate.invoke(item))) {
                pending = item;
                hasPending = true;
            }
        }
        return hasPending;
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        hasPending = false;
        Object item = pending;
        pending = null;
        return item;
    }
}
