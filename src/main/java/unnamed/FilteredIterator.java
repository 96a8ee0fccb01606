/*
 * An iterator that yields only the elements of a source iterator that pass a test. The test is
 * either a Predicate or, while walking an IntersectionView's first set, membership in its second
 * set. hasNext looks ahead and keeps the element it finds in nextValue, and next hands that
 * element out and clears it. The state field records whether a value is waiting, whether the
 * source is exhausted, or whether a lookahead is running.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class FilteredIterator extends ByteIterator
{
    public Object predicate;
    public int state;
    public int mode;
    public Object nextValue;
    public Iterator source;

    public FilteredIterator() {
        super(1);
        // Both public constructors run this first, so a fresh iterator starts in the same state
        // that next leaves behind after handing out a value.
        this.state = 2;
    }

    public FilteredIterator(final Iterator source, final Predicate predicate) {
        this();
        this.mode = 0;
        this.source = source;
        this.predicate = predicate;
    }

    public FilteredIterator(final IntersectionView set) {
        this();
        this.mode = 1;
        this.predicate = set;
        this.source = set.set1.iterator();
    }

    @Override
    public final boolean hasNext() {
        // State 4 is set only while a lookahead runs, so a call that reenters hasNext from the
        // source or from the test fails this check.
        CommonUtils.checkState(this.state != 4);
        switch (FirestoreQueries.toOrdinal(this.state)) {
            case 0: {
                return true;
            }
            case 2: {
                return false;
            }
            default: {
                this.state = 4;
                Object o = null;
                found: {
                    // Mode 0 applies the Predicate, and any other mode keeps the first-set
                    // elements that the second set contains. Breaking out of the labelled block
                    // skips the exhausted branch below.
                    switch (this.mode) {
                        default: {
                            while (this.source.hasNext()) {
                                final Object next = this.source.next();
                                if (((IntersectionView)this.predicate).set2.contains(next)) {
                                    o = next;
                                    break found;
                                }
                            }
                            break;
                        }
                        case 0: {
                            while (this.source.hasNext()) {
                                final Object next = this.source.next();
                                if (((Predicate)this.predicate).apply(next)) {
                                    o = next;
                                    break found;
                                }
                            }
                            break;
                        }
                    }
                    // source exhausted
                    this.state = 3;
                    o = null;
                }
                this.nextValue = o;
                // State 1 marks a stored element waiting for next, and state 3 records that the
                // source ran out.
                if (this.state != 3) {
                    this.state = 1;
                    return true;
                }
                return false;
            }
        }
    }

    @Override
    public final Object next() {
        if (!this.hasNext()) {
            throw new NoSuchElementException();
        }
        // Clearing nextValue drops the iterator's reference to the handed-out element, and state 2
        // returns the iterator to the state of a fresh one.
        this.state = 2;
        final Object nextValue = this.nextValue;
        this.nextValue = null;
        return nextValue;
    }
}
