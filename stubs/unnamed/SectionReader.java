// Stand-in for media3's SectionPayloadReader: reads the sections of one transport-stream payload.
package unnamed;

public interface SectionReader {
    void init(TimestampCorrector corrector, ExtractorOutputSink output, TrackIdGen idGenerator);

    void consume(ParsableBytes data);
}
