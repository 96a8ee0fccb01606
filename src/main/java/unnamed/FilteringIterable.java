/*
 * A lazy Kotlin Sequence that keeps a source sequence, a boolean matchValue and a predicate, and
 * gives all three to a new FilterIterator on each iterator() call. Nothing is evaluated until that
 * iterator is used.
 */
package unnamed;

import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;

public final class FilteringIterable implements kotlin.sequences.Sequence {
    public final kotlin.sequences.Sequence source;
    public final boolean matchValue;
    public final ContinuationContext predicate;

    public FilteringIterable(kotlin.sequences.Sequence sequence, boolean matchValue, ContinuationContext continuationContext) {
        // A null predicate fails here at construction, not during iteration; the source is not
        // checked.
        Intrinsics.checkNotNull(continuationContext, "predicate");
        this.source = sequence;
        this.matchValue = matchValue;
        this.predicate = continuationContext;
    }

    @Override
    public final Iterator iterator() {
        return new FilterIterator(this);
    }
}
