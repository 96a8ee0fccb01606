/*
 * Wraps a short array as a read-only Collection of UShort values. Queries read the array directly,
 * every mutating method throws UnsupportedOperationException, and iteration and toArray go through
 * ReadOnlyListBase and CollectionToArray. Values are stored as signed shorts and compared by their
 * raw bits, so an unsigned 65535 matches a stored -1.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import kotlin.jvm.internal.CollectionToArray;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;

public final class UShortArrayCollection implements Collection, KMappedMarker {
    /**
     * Backing array of raw 16-bit values; size, emptiness and lookups read it on each call.
     */
    public final short[] storage;

    @Override
    public final Object[] toArray() {
        return CollectionToArray.toArray(this);
    }

    @Override
    public final Object[] toArray(Object[] destination) {
        Intrinsics.checkNotNullParameter(destination, "array");
        return CollectionToArray.toArray(this, destination);
    }

    public UShortArrayCollection(short[] storage) {
        this.storage = storage;
    }

    @Override
    public final boolean add(Object element) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean addAll(Collection elements) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean contains(Object element) {
        if (!(element instanceof UShort)) {
            return false;
        }
        // Linear scan; index ends at the first match or at -1. Example: storage [3, 7] and value 7
        // stop at index 1, giving true, while 9 runs past the end and gives false.
        short value = ((UShort) element).data;
        short[] storage = this.storage;
        int len = storage.length;
        int index = 0;
        while (true) {
            if (index >= len) {
                index = -1;
                break;
            } else if (value != storage[index]) {
                index++;
            } else {
                break;
            }
        }
        return index >= 0;
    }

    @Override
    public final boolean containsAll(Collection collection) {
        Intrinsics.checkNotNullParameter(collection, "elements");
        Iterable iterable = (Iterable) collection;
        // An empty argument is contained vacuously, even when storage is empty.
        if (((Collection) iterable).isEmpty()) {
            return true;
        }
        for (Object next : iterable) {
            // Any element that is not a UShort makes the answer false at once, as does the first
            // value with no match.
            if (next instanceof UShort) {
                short value = ((UShort) next).data;
                short[] storage = this.storage;
                int len = storage.length;
                int index = 0;
                while (true) {
                    if (index >= len) {
                        index = -1;
                        break;
                    } else if (value != storage[index]) {
                        index++;
                    } else {
                        break;
                    }
                }
                if (!(index >= 0)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean equals(Object other) {
        return (other instanceof UShortArrayCollection) && Intrinsics.areEqual(this.storage, ((UShortArrayCollection) other).storage);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.storage);
    }

    @Override
    public final boolean isEmpty() {
        return this.storage.length == 0;
    }

    @Override
    public final Iterator iterator() {
        return new ReadOnlyListBase(this.storage, 6);
    }

    @Override
    public final boolean remove(Object element) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean removeAll(Collection collection) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean retainAll(Collection collection) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final int size() {
        return this.storage.length;
    }

    @Override
    public final String toString() {
        // Prints the raw signed shorts: storage {1, -1} gives UShortArray(storage=[1, -1]), where
        // -1 is the unsigned value 65535.
        return "UShortArray(storage=" + Arrays.toString(this.storage) + ")";
    }
}
