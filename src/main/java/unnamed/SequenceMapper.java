package unnamed;

public final class SequenceMapper implements ValueMapper, ValueCallback {
    public final TrackExtractor owner;

    public SequenceMapper(TrackExtractor trackExtractor) {
        this.owner = trackExtractor;
    }

    /**
     * Returns the input unchanged; only the cast to MediaTrack can throw.
     */
    @Override
    public Object apply(Object obj) {
        MediaTrack mediaTrack = (MediaTrack) obj;
        // Throws NullPointerException here when owner is null.
        this.owner.getClass();
        return mediaTrack;
    }

    @Override // unnamed.ValueCallback
    public void onValue(long j, ByteCursor byteCursor) {
        TrackExtractor trackExtractor = this.owner;
        AtomicUpdater.consume(j, byteCursor, trackExtractor.outputs);
    }
}
