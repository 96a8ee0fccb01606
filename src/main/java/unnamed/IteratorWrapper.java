/*
 * Adapts an Iterator in one of three ways chosen by the constructor and held in mode: mode 1 pairs
 * each element with a running zero-based index, mode 0 skips the first count elements of a
 * LimitedSequence's source, and mode 2 yields at most count of them. hasNext and next both switch
 * on mode and share the remaining counter, which counts up as the index in mode 1 and down as the
 * quota in modes 0 and 2. remove is rejected in every mode.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IteratorWrapper implements Iterator<Object>, kotlin.jvm.internal.markers.KMappedMarker {
    public int remaining;

    public final Iterator iterator;
    public final int mode;

    public IteratorWrapper(Iterator iterator) {
        this.mode = 1;
        this.iterator = iterator;
    }

    public final boolean hasNext() {
        switch (mode) {
            case 1 : {
                return this.iterator.hasNext();
            }

            case 2 : {
                // Mode 2 has more only while quota is left and the source still has elements; with
                // count 2 this turns false after two calls to next even if the source has more.
                if (remaining > 0) {
                    if (iterator.hasNext()) {
                        return true;
                    }
                }
                return false;
            }
        }

        // skip the elements that are still to be dropped
        while(remaining > 0 && iterator.hasNext()) {
            iterator.next();
            --remaining;
        }

        // Mode 0 drops lazily on the first hasNext or next call, so afterwards remaining is 0 and
        // later calls go straight to this check.
        return iterator.hasNext();
    }

    public final Object next() {
        switch (mode)
        {
            case 0 : {
                while (remaining > 0 && iterator.hasNext()) {
                    iterator.next();
                    --remaining;
                }
                return iterator.next();
            }
            case 1 :{
            // The stored count is the next index: the third call reads 2 and stores 3; after
            // Integer.MAX_VALUE calls the counter wraps negative and the overflow helper is
            // called.
            int index = remaining;
            remaining = index + 1;
            if (index < 0) {
                BaseCollectionUtils.throwIndexOverflow();
                throw null;
            }

            return new kotlin.collections.IndexedValue(index, iterator.next());
            } 
            default:{
                // Mode 2 throws once the quota is spent, regardless of what the source still
                // holds.
                if (remaining == 0) {
                    throw new NoSuchElementException();
                } else {
                    --remaining;
                    return iterator.next();
                }
            }
        }
    }

    public final void remove() {
        switch (mode) {
        case 1 : {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        } 

        case 2:{
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }

        default:{
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    } 
        }
    }

    /**
     * Mode 0 constructor; the dropping is deferred until the first hasNext or next.
     */
    public IteratorWrapper(LimitedSequence sequence) {
        this.mode  = 0;
        this.iterator = sequence.source.iterator();
        this.remaining = sequence.count;
    }

    /**
     * The byte argument only distinguishes this overload from the mode 0 one and selects mode 2.
     */
    public IteratorWrapper(LimitedSequence sequence, byte tag) {
        this.mode = 2;
        this.remaining = sequence.count;
        this.iterator = sequence.source.iterator();
    }
}
