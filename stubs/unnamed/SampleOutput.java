// Stand-in for media3's TrackOutput: receives a track's format, sample bytes and sample metadata.
package unnamed;

public interface SampleOutput {
    void format(TrackFormat format);

    void sampleData(ParsableBytes data, int length, int sampleDataPart);

    void sampleMetadata(long timeUs, int flags, int size, int offset, Object cryptoData);
}
