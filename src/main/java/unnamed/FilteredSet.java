/*
 * Presents a set view that holds only the elements of a backing set the predicate accepts, without
 * copying them. Reads filter the delegate on every call, so size, isEmpty and iteration walk all
 * of it. Writes go straight to the delegate after the predicate is checked through checkArgument.
 * Removal operations, clear included, touch only elements the predicate accepts and leave the rest
 * of the backing set in place.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.RandomAccess;
import java.util.Set;

public class FilteredSet extends AbstractCollection implements Set {
    public final Set delegate;
    public final Predicate predicate;

    public FilteredSet(Set delegate, Predicate predicate) {
        this.delegate = delegate;
        this.predicate = predicate;
    }

    @Override
    public final boolean add(Object o) {
        BottomSheetFactory.checkArgument(this.predicate.apply(o));
        return this.delegate.add(o);
    }

    @Override
    public final boolean addAll(Collection collection) {
        // All incoming elements are checked first, and only after the whole loop does the
        // delegate's addAll run.
        Iterator iterator = collection.iterator();
        while (iterator.hasNext()) {
            BottomSheetFactory.checkArgument(this.predicate.apply(iterator.next()));
        }
        return this.delegate.addAll(collection);
    }

    /**
     * Removes from the delegate only the elements the predicate accepts, compacting in place when
     * the delegate is also a random-access list.
     */
    @Override
    public final void clear() {
        Collection d = this.delegate;
        Predicate p = this.predicate;
        boolean bl = d instanceof RandomAccess;
        if (bl && d instanceof List) {
            List list = (List)d;
            if (p == null) {
                throw new NullPointerException();
            }
            // Move the elements to keep to the front, then drop the tail
            int n = 0;
            int n2 = 0;
            // Kept elements slide down to index n2. For [a,b,c,d] with b and d matching, a stays
            // at 0, c is copied to 1, and the tail from index 2 is cleared, leaving [a,c].
            while (n < list.size()) {
                Object e = list.get(n);
                if (!p.apply(e)) {
                    if (n > n2) {
                        try {
                            list.set(n2, e);
                        } catch (UnsupportedOperationException | IllegalArgumentException exception) {
                            // If the list refuses set, the rest of the work goes to ListRetainer
                            // with the current write and read positions, and this method returns
                            // at once.
                            ListRetainer.clearByCopy(list, p, n2, n);
                            return;
                        }
                    }
                    ++n2;
                }
                ++n;
            }
            list.subList(n2, list.size()).clear();
        } else {
            // Other collections drop matching elements one at a time through their iterator's
            // remove.
            Iterator iterator = d.iterator();
            if (p == null) {
                throw new NullPointerException();
            }
            while (iterator.hasNext()) {
                if (!p.apply(iterator.next())) continue;
                iterator.remove();
            }
        }
    }

    @Override
    public final boolean contains(Object o) {
        Objects.requireNonNull(this.delegate);
        boolean bl = false;
        // If the delegate throws ClassCastException or NullPointerException for this probe, the
        // element counts as absent. An element that is present still counts only if the predicate
        // accepts it.
        try {
            bl = this.delegate.contains(o);
        } catch (ClassCastException classCastException) {
        } catch (NullPointerException nullPointerException) {
        }
        if (bl) {
            return this.predicate.apply(o);
        }
        return false;
    }

    @Override
    public final boolean containsAll(Collection collection) {
        Iterator iterator = collection.iterator();
        while (iterator.hasNext()) {
            if (this.contains(iterator.next())) continue;
            return false;
        }
        return true;
    }

    @Override
    public final boolean equals(Object obj) {
        return CollectionHelpers.equalsImpl(this, obj);
    }

    @Override
    public final int hashCode() {
        return CollectionHelpers.hashCodeImpl(this);
    }

    @Override
    public final boolean isEmpty() {
        Iterator iterator = this.delegate.iterator();
        Predicate predicate = this.predicate;
        BottomSheetFactory.requireNonNull(predicate, "predicate");
        while (iterator.hasNext()) {
            if (predicate.apply(iterator.next())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final Iterator iterator() {
        Iterator iterator = Objects.requireNonNull(this.delegate.iterator());
        Predicate predicate = Objects.requireNonNull(this.predicate);
        return new FilteredIterator(iterator, predicate);
    }

    @Override
    public final boolean remove(Object obj) {
        // Only elements visible through this view can be removed, so filtered-out entries in the
        // delegate stay put.
        return this.contains(obj) && this.delegate.remove(obj);
    }

    @Override
    public final boolean removeAll(Collection collection) {
        Iterator it = this.delegate.iterator();
        boolean res = false;
        while (it.hasNext()) {
            Object o = it.next();
            // An element is removed only if the predicate accepts it and the given collection
            // holds it. The result is true if anything was removed.
            if (!this.predicate.apply(o) || !collection.contains(o)) continue;
            it.remove();
            res = true;
        }
        return res;
    }

    @Override
    public final boolean retainAll(Collection collection) {
        Iterator it = this.delegate.iterator();
        boolean res = false;
        while (it.hasNext()) {
            Object o = it.next();
            // Elements the predicate rejects are always kept; visible elements missing from the
            // collection are removed.
            if (!this.predicate.apply(o) || collection.contains(o)) continue;
            it.remove();
            res = true;
        }
        return res;
    }

    @Override
    public final int size() {
        Iterator it = this.delegate.iterator();
        int res = 0;
        while (it.hasNext()) {
            Object o = it.next();
            if (!this.predicate.apply(o)) continue;
            ++res;
        }
        return res;
    }

    @Override
    public final Object[] toArray() {
        // The array is built from the filtered iterator, so it holds only visible elements.
        return a5.D(this.iterator()).toArray();
    }

    @Override
    public final Object[] toArray(Object[] array) {
        return a5.D(this.iterator()).toArray(array);
    }
}
