// Stand-in for media3's TsPayloadReader.TrackIdGenerator: hands out track ids.
package unnamed;

public final class TrackIdGen {
    public final int firstTrackId;
    public final int trackIdIncrement;
    public int trackId = Integer.MIN_VALUE;

    public TrackIdGen(int firstTrackId, int trackIdIncrement) {
        this.firstTrackId = firstTrackId;
        this.trackIdIncrement = trackIdIncrement;
    }

    /**
     * This only advances the number, whereas TrackIdGenerator also builds the format id string.
     */
    public void generateNewId() {
        this.trackId = this.trackId == Integer.MIN_VALUE ? this.firstTrackId : this.trackId + this.trackIdIncrement;
    }

    public void checkInitialized() {
        if (this.trackId == Integer.MIN_VALUE) {
            throw new IllegalStateException("generateNewId() must be called before retrieving ids.");
        }
    }
}
