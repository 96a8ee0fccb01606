/*
 * Presents a collection filtered by a predicate. Each call to iterator wraps a fresh iterator of
 * the backing collection in a FilteredIterator, so every iteration starts from the collection's
 * current contents.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Iterator;

public final class MappedIterable extends IterableBase {
    public final AbstractCollection filter;
    public final Predicate source;

    public MappedIterable(AbstractCollection abstractCollection, Predicate predicate) {
        this.filter = abstractCollection;
        this.source = predicate;
    }

    @Override // unnamed.IterableBase
    public final Iterator iterator() {
        return new FilteredIterator(this.filter.iterator(), this.source);
    }
}
