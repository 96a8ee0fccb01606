// Stand-in for Guava's ImmutableSet base (library insides: ArrayImmutableList); plain: a read-only set.
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;

public abstract class BaseImmutableSet extends AbstractSet {
    /** Copies the elements into destination from offset and returns the next free offset. */
    public abstract int copyInto(int offset, Object[] destination);

    public abstract Object[] internalArray();

    public abstract int offset();

    public abstract int length();

    public abstract boolean isPartialView();

    public abstract Iterator readOnlyIterator();

    public abstract ImmutableSequence asList();

    public ImmutableSequence delegateList() {
        return asList();
    }

    @Override
    public Iterator iterator() {
        return readOnlyIterator();
    }
}
