/*
 * Settles on a single value the first time transform runs, without locks. Every caller that finds
 * the state undecided builds a proposal, and compare-and-set lets only the first proposal be
 * stored. Each caller, whether its proposal won or lost, then receives the stored value and passes
 * it to onDecided before returning it.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class LazyConsensus extends Transformer {
    public static final AtomicReferenceFieldUpdater CONSENSUS_UPDATER = AtomicReferenceFieldUpdater.newUpdater(LazyConsensus.class, Object.class, "_consensus");
    private volatile Object _consensus = CollectionUtils.UNDECIDED;

    public abstract NamedEntry createProposal(Object obj);

    public abstract void onDecided(Object obj, Object obj2);

    @Override
    public final Object transform(Object op) {
        AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = CONSENSUS_UPDATER;
        Object result = atomicReferenceFieldUpdater.get(this);
        NamedEntry namedEntry = CollectionUtils.UNDECIDED;
        if (result == namedEntry) {
            Object createProposal = createProposal(op);
            // Re-reads after building the proposal, because another thread may have decided in the
            // meantime. In that case this caller's proposal is dropped.
            result = atomicReferenceFieldUpdater.get(this);
            if (result == namedEntry) {
                // The swap only succeeds from UNDECIDED, so a value that is already decided is
                // never overwritten.
                while (!atomicReferenceFieldUpdater.compareAndSet(this, namedEntry, createProposal)) {
                    result = atomicReferenceFieldUpdater.get(this);
                    if (result != namedEntry) {
                        break;
                    }
                }
                result = atomicReferenceFieldUpdater.get(this);
            }
        }
        onDecided(op, result);
        return result;
    }
}
