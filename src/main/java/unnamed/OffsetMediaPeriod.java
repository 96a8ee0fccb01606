/*
 * Presents an inner media period on a timeline shifted by offsetUs. Every position going in has
 * the offset subtracted and every position coming out has it added, except the Long.MIN_VALUE and
 * -9223372036854775807 markers, which pass through unshifted. The wrapper registers itself as the
 * inner period's callback in prepare and re-sends its events to the outer callback with itself as
 * the source. During track selection, sample streams are unwrapped from OffsetSampleStream on the
 * way in and wrapped again on the way out.
 */
package unnamed;

public final class OffsetMediaPeriod implements ItemKey, Dispatcher2 {
    /**
     * Set only by prepare; both event forwarders dereference it, so prepare must run before the
     * inner period reports any event.
     */
    public Dispatcher2 callback;
    public final ItemKey mediaPeriod;
    public final long offsetUs;

    public OffsetMediaPeriod(ItemKey itemKey, long offsetUs) {
        this.mediaPeriod = itemKey;
        this.offsetUs = offsetUs;
    }

    @Override
    public final long adjustSeekPositionUs(long positionUs, SeekParameters seekParameters) {
        // With offset 1,000,000 and position 5,000,000, the inner period adjusts 4,000,000, and
        // 1,000,000 is then added to its answer.
        return this.mediaPeriod.adjustSeekPositionUs(positionUs - this.offsetUs, seekParameters) + this.offsetUs;
    }

    @Override
    public final boolean continueLoading(PlaybackTimingRequest playbackTimingRequest) {
        // A new request is built so that only the position is shifted; speed and duration are
        // copied unchanged.
        PlaybackTiming playbackTiming = new PlaybackTiming(0);
        playbackTiming.speed = playbackTimingRequest.speed;
        playbackTiming.durationUs = playbackTimingRequest.durationUs;
        playbackTiming.positionUs = playbackTimingRequest.positionUs - this.offsetUs;
        return this.mediaPeriod.continueLoading(new PlaybackTimingRequest(playbackTiming));
    }

    @Override
    public final void discardBuffer(long positionUs) {
        this.mediaPeriod.discardBuffer(positionUs - this.offsetUs);
    }

    @Override
    public final long getBufferedPositionUs() {
        long bufferedPositionUs = this.mediaPeriod.getBufferedPositionUs();
        // Long.MIN_VALUE is a marker and is passed through unshifted
        return bufferedPositionUs != Long.MIN_VALUE ? this.offsetUs + bufferedPositionUs : Long.MIN_VALUE;
    }

    @Override
    public final long getNextLoadPositionUs() {
        long nextLoadPositionUs = this.mediaPeriod.getNextLoadPositionUs();
        return nextLoadPositionUs != Long.MIN_VALUE ? this.offsetUs + nextLoadPositionUs : Long.MIN_VALUE;
    }

    @Override
    public final MediaTrackGroups getTrackGroups() {
        return this.mediaPeriod.getTrackGroups();
    }

    @Override
    public final boolean isLoading() {
        return this.mediaPeriod.isLoading();
    }

    @Override
    public final void onContinueLoadingRequested(SequenceableLoader sequenceableLoader) {
        ItemKey period = (ItemKey) sequenceableLoader;
        Dispatcher2 callback = this.callback;
        // getClass throws NullPointerException when prepare has not yet stored a callback, and the
        // event is re-sent with this wrapper as its source.
        callback.getClass();
        callback.onContinueLoadingRequested(this);
    }

    @Override
    public final void onPrepared(ItemKey itemKey) {
        // Same rule as above: the outer callback is told that this wrapper, not the inner period,
        // is prepared.
        Dispatcher2 callback = this.callback;
        callback.getClass();
        callback.onPrepared(this);
    }

    @Override
    public final void prepare(Dispatcher2 callback, long positionUs) {
        // The callback is stored before the inner prepare so that an onPrepared reported during
        // that call already finds it.
        this.callback = callback;
        this.mediaPeriod.prepare(this, positionUs - this.offsetUs);
    }

    @Override
    public final long readDiscontinuity() {
        long readDiscontinuity = this.mediaPeriod.readDiscontinuity();
        // -9223372036854775807 marks "no discontinuity" and is passed through unshifted
        return readDiscontinuity != -9223372036854775807L ? this.offsetUs + readDiscontinuity : -9223372036854775807L;
    }

    @Override
    public final void reevaluateBuffer(long positionUs) {
        this.mediaPeriod.reevaluateBuffer(positionUs - this.offsetUs);
    }

    @Override
    public final long seekToUs(long positionUs) {
        return this.mediaPeriod.seekToUs(positionUs - this.offsetUs) + this.offsetUs;
    }

    @Override
    public final long selectTracks(TrackSelection[] trackSelections, boolean[] selectionFlags, SampleStream[] streams, boolean[] streamFlags, long positionUs) {
        SampleStream sampleStream;
        // Each outer slot is unwrapped to the inner stream it holds and a null slot stays null;
        // every non-null entry must be an OffsetSampleStream or the cast throws.
        int length = streams.length;
        SampleStream[] innerStreams = new SampleStream[length];
        for (int i = 0; i < streams.length; i++) {
            OffsetSampleStream offsetSampleStream = (OffsetSampleStream) streams[i];
            if (offsetSampleStream != null) {
                sampleStream = offsetSampleStream.delegate;
            } else {
                sampleStream = null;
            }
            innerStreams[i] = sampleStream;
        }
        long offset = this.offsetUs;
        // The inner period selects at positionUs minus the offset, and its returned position gets
        // the offset added back on return.
        long selectTracks = this.mediaPeriod.selectTracks(trackSelections, selectionFlags, innerStreams, streamFlags, positionUs - offset);
        // Slots the inner period cleared become null, slots whose inner stream is unchanged keep
        // their existing wrapper, and new or replaced inner streams get a fresh OffsetSampleStream
        // with the same offset.
        for (int i = 0; i < streams.length; i++) {
            SampleStream innerStream = innerStreams[i];
            if (innerStream == null) {
                streams[i] = null;
            } else {
                SampleStream outerStream = streams[i];
                if (outerStream == null || ((OffsetSampleStream) outerStream).delegate != innerStream) {
                    streams[i] = new OffsetSampleStream(innerStream, offset);
                }
            }
        }
        return selectTracks + offset;
    }

    @Override
    public final void maybeThrowPrepareError() {
        this.mediaPeriod.maybeThrowPrepareError();
    }
}
