// Stand-in for media3's Ac3Reader (library insides merged into AdtsExtractor); plain: makes the track, parses no frames.
package unnamed;

public class AdtsReader {
    public SampleWriter output;
    /** The time of the next sample. */
    public long timeUs;

    public void createTracks(ScheduleSource extractorOutput, DataSpecHolder idGenerator) {
        idGenerator.generateNewId();
        idGenerator.prepare();
        this.output = extractorOutput.slice(idGenerator.id, 1);
    }

    /** Plain: the bytes are skipped, no frame is parsed. */
    public void consume(ByteCursor data) {
        data.setPosition(data.limit);
    }

    public void seek() {
    }
}
