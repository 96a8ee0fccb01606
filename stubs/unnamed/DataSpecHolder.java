// Stand-in for media3's TsPayloadReader.TrackIdGenerator as the merged readers use it (library insides merged into CallEventSink, AudioFrameReader, AdtsExtractor); plain.
package unnamed;

public class DataSpecHolder {
    public int firstTrackId;
    public int trackIdIncrement = 1;
    /** The current track id; Integer.MIN_VALUE until generateNewId runs. */
    public int id = Integer.MIN_VALUE;
    /** The current format id. */
    public Object value;

    public DataSpecHolder() {
    }

    public DataSpecHolder(int firstTrackId, int trackIdIncrement) {
        this.firstTrackId = firstTrackId;
        this.trackIdIncrement = trackIdIncrement;
    }

    public void generateNewId() {
        id = id == Integer.MIN_VALUE ? firstTrackId : id + trackIdIncrement;
        value = String.valueOf(id);
    }

    /** Throws until generateNewId has run. */
    public void prepare() {
        if (id == Integer.MIN_VALUE) {
            throw new IllegalStateException("generateNewId() must be called before retrieving ids.");
        }
    }
}
