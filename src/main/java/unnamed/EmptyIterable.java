/*
 * Shared empty Kotlin sequence: iteration yields nothing, and drop and take return the same EMPTY
 * instance for any count without checking it.
 */
package unnamed;

import java.util.Iterator;

import kotlin.collections.EmptyIterator;
import kotlin.sequences.DropTakeSequence;
import kotlin.sequences.Sequence;

public final class EmptyIterable implements Sequence, DropTakeSequence
{
    public static final EmptyIterable EMPTY;

    static {
        EMPTY = new EmptyIterable();
    }

    @Override
    public final Sequence drop(final int n) {
        return EmptyIterable.EMPTY;
    }

    @Override
    public final Iterator iterator() {
        return EmptyIterator.INSTANCE;
    }

    @Override
    public final Sequence take(final int n) {
        return EmptyIterable.EMPTY;
    }
}
