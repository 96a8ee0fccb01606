/*
 * Presents a source list through a mapper without copying: reads map the element at each access,
 * size and emptiness come from the source, and removals go straight to the source. Changes to the
 * source show up in the view at once.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;
import java.util.RandomAccess;

/** List view that applies a mapper to each element of a source list. */
public final class MappedList<F, T> extends AbstractList<T> implements RandomAccess, Serializable {
    public final AbstractCollection source;
    public final ValueMapper mapper;

    public MappedList(List<F> fromList, ValueMapper function) {
        Objects.requireNonNull(fromList);
        // The list must also be an AbstractCollection; any other List implementation fails this
        // cast with ClassCastException.
        this.source = (AbstractCollection) fromList;
        this.mapper = function;
    }

    @Override
    public final T get(int index) {
        // The mapper runs on every call, so nothing is cached and repeated reads map again.
        return (T) mapper.apply((F) ((List) source).get(index));
    }

    @Override
    public final Iterator<T> iterator() {
        return listIterator();
    }

    @Override
    public final int size() {
        return ((List) source).size();
    }

    /**
     * Clearing the source's sublist removes fromIndex inclusive to toIndex exclusive from the
     * source itself.
     */
    @Override
    public final void removeRange(int fromIndex, int toIndex) {
        ((List) source).subList(fromIndex, toIndex).clear();
    }

    @Override
    public final boolean isEmpty() {
        return ((List) source).isEmpty();
    }

    @Override
    public final T remove(int index) {
        // Removes from the source and returns the mapped form of the removed element.
        return (T) mapper.apply((F) ((List) source).remove(index));
    }

    @Override
    public final ListIterator<T> listIterator(int index) {
        return new TransformingListIterator(this, ((List) source).listIterator(index), 0);
    }
}
