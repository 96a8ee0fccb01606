/*
 * One segment of a channel's slot array, with each slot stored as two neighbouring
 * AtomicReferenceArray cells: the element at 2n and the state at 2n+1. onCancellation swaps a
 * waiting slot's state for a resumed marker by compare-and-set, clears the element and, for
 * indices at or above SEGMENT_SIZE, hands that element to the channel's onEachContext handler.
 * cleanSlot can first wait for the channel's sender and receiver counters to agree; the receivers
 * counter keeps its count in the low 62 bits and a flag in bit 62.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceArray;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;

public final class ChannelSegment extends CancelCause {
    public final AtomicReferenceArray states;
    public final Channel channel;

    public ChannelSegment(final long n, final ChannelSegment channelSegment, final Channel
            channel, final int n2) {
                super(n, channelSegment, n2);
                this.channel = channel;
                // Two cells per slot, matching the 2n and 2n+1 indexing used by every accessor
                // below.
                this.states = new AtomicReferenceArray(SegmentStates.SEGMENT_SIZE * 2);
    }

    @Override
    public final int getSegmentSize() {
        return SegmentStates.SEGMENT_SIZE;
    }

    @Override
    public final void onCancellation(int n, final CoroutineContext coroutineContext) {
        final int segment_SIZE = SegmentStates.SEGMENT_SIZE;
        // Indices from the segment size upwards denote the sender side of a slot.
        final boolean b = n >= segment_SIZE;
        if (b) {
            n -= segment_SIZE;
        }
        // The element is read once before the loop because both exit paths clear cell 2n before
        // the handler needs it.
        final Object value = this.states.get(n * 2);
        while (true) {
            final Object state = this.getState(n);
            if (!(state instanceof ContinuationView) && !(state instanceof WaiterEbHolder)) {
                // Already resumed: clear the element and, for upper-half indices, pass it to
                // MediaFormatUtil.createCancellation, reporting any non-null result to the given
                // context.
                if (state == SegmentStates.RESUMED_RECEIVE || state == SegmentStates.RESUMED_SEND) {
                    this.setStateLazy(n, null);
                    if (b) {
                        final Channel channel = this.channel;
                        Intrinsics.checkNotNull(channel);
                        final ContinuationContext onUndelivered = channel.onEachContext;
                        if (onUndelivered != null) {
                            final RuntimeException cancellation = MediaFormatUtil.createCancellation(onUndelivered, value, null);
                            if (cancellation != null) {
                                AtomicUpdater.report(coroutineContext, cancellation);
                            }
                        }
                    }
                    return;
                }
                if (state == SegmentStates.RESUMING_BY_EB || state == SegmentStates.RESUMING_BY_RCV) {
                    continue;
                }
                if (state == SegmentStates.DONE_RCV || state == SegmentStates.BUFFERED) {
                    return;
                }
                if (state == SegmentStates.CHANNEL_CLOSED) {
                    return;
                }
                throw new IllegalStateException(("unexpected state: " + state).toString());
            }
            // Waiter states are replaced by compare-and-set; if another thread changed the state
            // first, the loop starts over with the new value.
            if (this.compareAndSetState(n, state, b ? SegmentStates.RESUMED_RECEIVE : SegmentStates.RESUMED_SEND)) {
                this.setStateLazy(n, null);
                // cleanSlot gets the opposite flag, so only lower-half indices run its counter
                // wait.
                this.cleanSlot(n, !b);
                if (b) {
                    final Channel channel = this.channel;
                    Intrinsics.checkNotNull(channel);
                    final ContinuationContext onUndelivered = channel.onEachContext;
                    if (onUndelivered != null) {
                        final RuntimeException cancellation = MediaFormatUtil.createCancellation(onUndelivered, value, null);
                        if (cancellation != null) {
                            AtomicUpdater.report(coroutineContext, cancellation);
                        }
                    }
                }
                return;
            }
        }
    }
    
    /**
     * Retries while cell 2n+1 still holds o and returns false as soon as it holds something else,
     * so true means o was replaced by o2.
     */
    public final boolean compareAndSetState(final int n, final Object o, final Object o2) {
        final AtomicReferenceArray states = this.states;
        final int n2 = n * 2 + 1;
        while (!states.compareAndSet(n2, o, o2)) {
            if (states.get(n2) != o) {
                return false;
            }
        }
        return true;
    }
    
    public final Object getState(final int n) {
        return this.states.get(n * 2 + 1);
    }
    
    /**
     * With b false it only calls cleanPrev; with b true and the channel still open for sending, it
     * first waits until the senders counter passes this slot and equals the receivers count.
     */
    public final void cleanSlot(final int n, final boolean b) {
        if (b) {
            final Channel channel = this.channel;
            Intrinsics.checkNotNull(channel);
            final long n2 = SegmentStates.SEGMENT_SIZE;
            // Global slot number across segments: segment id 2, slot 5 gives 2 × SEGMENT_SIZE + 5.
            final long n3 = this.id * n2 + n;
            if (!channel.isClosedForSend()) {
                AtomicLongFieldUpdater atomicLongFieldUpdater;
                do {
                    atomicLongFieldUpdater = Channel.SENDERS_UPDATER;
                } while (atomicLongFieldUpdater.get(channel) <= n3);
                settled: {
                    for (int n4 = 0, max_SPINS = SegmentStates.MAX_SPINS; n4 < max_SPINS; ++n4) {
                        final long value = atomicLongFieldUpdater.get(channel);
                        // Compares against the low 62 bits of the receivers counter; reading the
                        // senders counter a second time confirms it did not move during the
                        // comparison.
                        if (value == (Channel.RECEIVERS_UPDATER.get(channel) & 0x3FFFFFFFFFFFFFFFL) && value == atomicLongFieldUpdater.get(channel)) {
                            break settled;
                        }
                    }
                    // Spinning did not settle: set the pause bit, wait until the counters match, then clear it.
                    long value2;
                    do {
                        value2 = Channel.RECEIVERS_UPDATER.get(channel);
                    } while (!Channel.RECEIVERS_UPDATER.compareAndSet(channel, value2, 0x4000000000000000L + (value2 & 0x3FFFFFFFFFFFFFFFL)));
                    while (true) {
                        final long value3 = atomicLongFieldUpdater.get(channel);
                        final long value4 = Channel.RECEIVERS_UPDATER.get(channel);
                        final long n5 = value4 & 0x3FFFFFFFFFFFFFFFL;
                        final boolean b2 = (value4 & 0x4000000000000000L) != 0x0L;
                        if (value3 == n5 && value3 == atomicLongFieldUpdater.get(channel)) {
                            long value5;
                            do {
                                value5 = Channel.RECEIVERS_UPDATER.get(channel);
                            } while (!Channel.RECEIVERS_UPDATER.compareAndSet(channel, value5, value5 & 0x3FFFFFFFFFFFFFFFL));
                            break;
                        }
                        if (!b2) {
                            // If bit 62 was cleared meanwhile, set it again; a failed
                            // compare-and-set just repeats the loop.
                            Channel.RECEIVERS_UPDATER.compareAndSet(channel, value4, n5 + 0x4000000000000000L);
                        }
                    }
                }
            }
        }
        this.cleanPrev();
    }

    public final void setStateLazy(final int n, final Object o) {
        // Writes the even element cell with lazySet, an ordered write that other threads may see
        // later than a volatile set.
        this.states.lazySet(n * 2, o);
    }
    
    public final void setState(final int n, final NamedEntry value) {
        this.states.set(n * 2 + 1, value);
    }
}
