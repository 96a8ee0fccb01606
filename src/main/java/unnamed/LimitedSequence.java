/*
 * Wraps another Sequence lazily so that it skips or keeps its first count elements. Chained take
 * and drop calls are folded into one wrapper or a SubSequence where the numbers allow. The
 * constructor rejects a negative count, and every new LimitedSequence passes through it.
 */
package unnamed;

import java.util.Iterator;
import kotlin.sequences.DropTakeSequence;
import kotlin.sequences.Sequence;
import kotlin.sequences.SubSequence;

/**
 * Mode 0 skips the first {@code count} elements of the source, mode 1 keeps only the first {@code count} elements.
 */
public final class LimitedSequence implements Sequence, DropTakeSequence {
    public final Sequence source;
    public final int count;
    /**
     * Only 0 means skipping; take, drop and iterator handle every other value the way they handle
     * 1.
     */
    public final int mode;

    public LimitedSequence(Sequence source, int count, int mode) {
        this.mode = mode;
        switch (mode) {
            case 1:
                this.source = source;
                this.count = count;
                if (count < 0) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("count must be non-negative, but was ");
                    sb.append(count);
                    sb.append('.');
                    throw new IllegalArgumentException(sb.toString().toString());
                }
                return;
            default:
                this.source = source;
                this.count = count;
                if (count < 0) {
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("count must be non-negative, but was ");
                    sb2.append(count);
                    sb2.append('.');
                    throw new IllegalArgumentException(sb2.toString().toString());
                }
                return;
        }
    }

    @Override
    public final Sequence take(int n) {
        switch (this.mode) {
            case 0:
                // count + n can overflow int when both are large. In that case this sequence is
                // wrapped instead of the offsets being combined. Example: skipping 3, then take(5),
                // passes 3 and 8 to SubSequence.
                int n2 = this.count + n;
                if (n2 < 0) {
                    return new LimitedSequence(this, n, 1);
                }
                return new SubSequence(this.source, this.count, n2);
            default:
                // When n is at least count, the limit doesn't change and this is returned;
                // otherwise the smaller limit replaces it. For example, first 5 then take(3) gives
                // the first 3 of source.
                return n >= this.count ? this : new LimitedSequence(this.source, n, 1);
        }
    }

    @Override
    public final Sequence drop(int n) {
        switch (this.mode) {
            case 0:
                // Skipping count and then n more is a single skip of count + n, so skip 3 then
                // drop(4) becomes skip 7 over source. A negative sum means the int overflowed, so
                // this is wrapped instead.
                int n2 = this.count + n;
                if (n2 < 0) {
                    return new LimitedSequence(this, n, 0);
                }
                return new LimitedSequence(this.source, n2, 0);
            default:
                int count = this.count;
                // Dropping n from the first count leaves source elements n up to count, so first 5
                // then drop(2) gives SubSequence(source, 2, 5). An n of count or more leaves
                // nothing.
                return n >= count ? EmptyIterable.EMPTY : new SubSequence(this.source, n, count);
        }
    }

    @Override
    public final Iterator iterator() {
        // The IteratorWrapper constructor overload is chosen by mode.
        switch (this.mode) {
            case 0:
                return new IteratorWrapper(this);
            default:
                return new IteratorWrapper(this, (byte) 0);
        }
    }
}
