/*
 * Provides a read-only List base on top of a collection: index-based mutators throw
 * UnsupportedOperationException, while iteration, list iterators and sub-lists come from read-only
 * helper classes built over this list. Equality, hashing and both index searches are computed by
 * walking iterator() or listIterator(), so each costs a full pass and depends only on what those
 * iterators yield.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import kotlin.jvm.internal.Intrinsics;

public abstract class AbstractList2 extends kotlin.collections.AbstractCollection implements List {
    public static final CollectionCompanion Companion = new CollectionCompanion();

    @Override // java.util.List
    public ListIterator listIterator() {
        // Starts at position 0, the same as listIterator(0).
        return new ReadOnlyListIterator(this, 0);
    }

    @Override // java.util.List
    public void add(int i, Object obj) {
        // Index-based add, addAll, remove and set all throw this same exception, so the list
        // cannot be changed through these methods.
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override // java.util.List
    public boolean addAll(int i, Collection collection) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override // java.util.Collection, java.util.List
    public boolean equals(Object obj) {
        // The same reference is equal at once. Any non-List, including null, is unequal, because
        // List equality needs matching order and not just the same elements.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof List)) {
            return false;
        }
        Collection collection = (Collection) obj;
        CollectionCompanion collectionCompanion = Companion;
        collectionCompanion.getClass();
        Intrinsics.checkNotNullParameter(collection, "other");
        // Sizes are compared first, so the loop below can call it.next() without checking
        // hasNext(). Elements are compared with null-safe equality, so two nulls match.
        if (size() != collection.size()) {
            return false;
        }
        Iterator it = collection.iterator();
        Iterator iterator = iterator();
        while (iterator.hasNext()) {
            if (!Intrinsics.areEqual(iterator.next(), it.next())) {
                return false;
            }
        }
        return true;
    }

    @Override // java.util.Collection, java.util.List
    public int hashCode() {
        CollectionCompanion collectionCompanion = Companion;
        collectionCompanion.getClass();
        Iterator it = iterator();
        // Follows the List.hashCode rule: start at 1, then for each element multiply by 31 and add
        // its hash, or 0 for null. For hashes 2 then 3 this gives 1*31+2 = 33, then 33*31+3 =
        // 1026. Overflow wraps silently.
        int i = 1;
        while (it.hasNext()) {
            Object next = it.next();
            i = (i * 31) + (next != null ? next.hashCode() : 0);
        }
        return i;
    }

    @Override // java.util.List
    public int indexOf(Object obj) {
        // Counts elements until the first null-safe match. Searching b in [a, b, b] returns 1, and
        // a missing value returns -1.
        int i = 0;
        Iterator it = iterator();
        while (true) {
            if (!it.hasNext()) {
                i = -1;
                break;
            } else if (Intrinsics.areEqual(it.next(), obj)) {
                break;
            } else {
                i++;
            }
        }
        return i;
    }

    @Override // java.util.Collection, java.util.List, java.lang.Iterable
    public Iterator iterator() {
        return new ReadOnlyIterator(this, 0);
    }

    @Override // java.util.List
    public int lastIndexOf(Object obj) {
        int i = -1;
        // Walks backwards from the end. After previous() yields a match, nextIndex() is that
        // element's index, so searching x in [x, y, x] gives 2.
        ListIterator listIterator = listIterator(size());
        while (true) {
            if (!listIterator.hasPrevious()) {
                break;
            } else if (Intrinsics.areEqual(listIterator.previous(), obj)) {
                i = listIterator.nextIndex();
                break;
            }
        }
        return i;
    }

    @Override // java.util.List
    public ListIterator listIterator(int i) {
        return new ReadOnlyListIterator(this, i);
    }

    @Override // java.util.List
    public Object remove(int i) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override // java.util.List
    public Object set(int i, Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override // java.util.List
    public List subList(int i, int i2) {
        return new ReadOnlySubList(this, i, i2);
    }
}
