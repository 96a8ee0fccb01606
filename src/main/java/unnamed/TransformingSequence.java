/*
 * A lazy wrapper: each iterator() call builds a fresh FlatMapIterator over the source sequence,
 * the transformer and the mapper.
 */
package unnamed;

import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;

public final class TransformingSequence implements Sequence {
    public final Sequence sequence;
    public final ContinuationContext transformer;
    public final Object mapper;

    public TransformingSequence(Sequence sequence, ContinuationContext transformer, ContinuationContext mapper) {
        Intrinsics.checkNotNullParameter(sequence, "sequence");
        this.sequence = sequence;
        this.transformer = transformer;
        this.mapper = mapper;
    }

    @Override // kotlin.sequences.Sequence
    public final Iterator iterator() {
        // The mapper is kept as an Object and cast only here, so a mapper that is not a Function1
        // fails on iteration with ClassCastException, not at construction.
        return new FlatMapIterator(this.sequence, this.transformer, (kotlin.jvm.functions.Function1) this.mapper);
    }
}
