// Stand-in for Kotlin's FlatteningSequence iterator (library insides merged into TransformingSequence); plain: for each source element, yields the elements of the iterator that iteratorOf makes from transformer's result.
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

public final class FlatMapIterator implements Iterator {
    public final Iterator iterator;
    public final Function1 transformer;
    public final Function1 iteratorOf;
    public Iterator itemIterator;

    public FlatMapIterator(Sequence source, Function1 transformer, Function1 iteratorOf) {
        this.iterator = source.iterator();
        this.transformer = transformer;
        this.iteratorOf = iteratorOf;
    }

    @Override
    public boolean hasNext() {
        while (itemIterator == null || !itemIterator.hasNext()) {
            if (!iterator.hasNext()) {
                return false;
            }
            itemIterator = (Iterator) iteratorOf.invoke(transformer.invoke(iterator.next()));
        }
        return true;
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return itemIterator.next();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
