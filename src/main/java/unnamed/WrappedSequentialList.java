/*
 * A list view over a backing list, whose iterators are TransformingListIterator instances built
 * with the ValueMapper. Size, emptiness and range removal go straight to the backing list, so
 * removals through this view change it.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.AbstractSequentialList;
import java.util.List;
import java.util.ListIterator;

public final class WrappedSequentialList extends AbstractSequentialList implements Serializable {
    public final AbstractCollection backing;
    public final ValueMapper transform;

    public WrappedSequentialList(List list, ValueMapper transform) {
        // Throws NullPointerException for a null list, and ClassCastException if it does not
        // extend AbstractCollection.
        list.getClass();
        this.backing = (AbstractCollection) list;
        this.transform = transform;
    }

    @Override
    public final boolean isEmpty() {
        return ((List) backing).isEmpty();
    }

    @Override
    public final ListIterator listIterator(int i) {
        return new TransformingListIterator(this, ((List) backing).listIterator(i), 1);
    }

    /**
     * Clearing the backing subList removes indices from i inclusive to i2 exclusive in one step.
     */
    @Override
    public final void removeRange(int i, int i2) {
        ((List) backing).subList(i, i2).clear();
    }

    @Override
    public final int size() {
        return ((List) backing).size();
    }
}
