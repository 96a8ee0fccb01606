/*
 * Wraps a SampleConsumer so that, during looping playback, each item's duration is added to the
 * SequenceWindow's running total before the call reaches the delegate. When that total passes the
 * playback thread's duration, or no pending items remain, the thread's maxDurationUs is raised to
 * the larger of the two. Every path ends by forwarding the same arguments to the delegate.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A sample consumer wrapper that, while the sequence loops, tracks the accumulated
 * duration of the played items before forwarding to the delegate.
 */
public final class LoopingSampleConsumer implements SampleConsumer {
    public final SequenceWindow holder;
    public final int windowIndex;
    public final InnerSampleConsumer delegate;

    public LoopingSampleConsumer(SequenceWindow sequenceHolder, int i, InnerSampleConsumer sampleConsumer) {
        this.holder = sequenceHolder;
        this.windowIndex = i;
        this.delegate = sampleConsumer;
    }

    @Override
    public final void consume(TimelinePeriod timeline, long durationUs, SourceFormat format, boolean last) {
        SampleConsumer sampleConsumer = this.delegate;
        SequenceWindow sequenceHolder = this.holder;
        int n = this.windowIndex;
        if (!sequenceHolder.playbackThread.looping) {
            sampleConsumer.consume(timeline, durationUs, format, last);
            return;
        }
        boolean hasMultipleSamples;
        // The current loader entry's sample count is read under the loaders lock.
        synchronized (PlaybackThread.getLoadersLock(sequenceHolder.playbackThread)) {
            hasMultipleSamples = ((LoaderEntry) ((ArrayList) PlaybackThread.getLoaders(sequenceHolder.playbackThread).entries).get(sequenceHolder.currentIndex)).samples.size() > 1;
        }
        // Window index 2 with more than one sample bypasses the duration accounting.
        if (hasMultipleSamples && n == 2) {
            sampleConsumer.consume(timeline, durationUs, format, last);
            return;
        }
        ((MediaItemHolder) sequenceHolder.mediaItems.items.get(sequenceHolder.currentIndex)).getClass();
        // Long.MIN_VALUE + 1 marks an unknown duration, which cannot be summed.
        Preconditions3.checkState("MediaItem duration required for sequence looping could not be extracted.", durationUs != -9223372036854775807L);
        sequenceHolder.accumulatedUs += durationUs;
        synchronized (sequenceHolder.playbackThread.lock) {
            if (last) {
                // Only a last sample decrements pendingCount; with a count of 2, two last calls
                // bring it to 0.
                --sequenceHolder.playbackThread.pendingCount;
            }
            boolean allLoopingProduced = sequenceHolder.playbackThread.pendingCount == 0;
            if (sequenceHolder.accumulatedUs > PlaybackThread.getDurationUs(sequenceHolder.playbackThread) || allLoopingProduced) {
                PlaybackThread playbackThread = sequenceHolder.playbackThread;
                // Example: a total of 5,000,000 us against a duration of 3,000,000 us sets
                // maxDurationUs to 5,000,000.
                playbackThread.maxDurationUs = Math.max(sequenceHolder.accumulatedUs, PlaybackThread.getDurationUs(playbackThread));
                n = 0;
                while (n < PlaybackThread.getListeners(sequenceHolder.playbackThread).size()) {
                    ItemListener playableListener = (ItemListener) PlaybackThread.getListeners(sequenceHolder.playbackThread).get(n);
                    PlaybackThread.getDurationUs(sequenceHolder.playbackThread);
                    playableListener.getClass();
                    ++n;
                }
            }
        }
        sampleConsumer.consume(timeline, durationUs, format, last);
    }
}
