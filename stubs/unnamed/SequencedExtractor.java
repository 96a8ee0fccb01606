// Stand-in for media3's TsExtractor as the extractors factory builds it (library insides merged into MultiDispatchAdapter); plain: holds its settings, recognises no stream.
package unnamed;

public final class SequencedExtractor implements MediaExtractor2 {
    public final int mode;
    public final MediaClock clock;
    public final TimestampCorrector timestampAdjuster;
    public final Object readerFactory;

    public SequencedExtractor(int mode, MediaClock clock, TimestampCorrector timestampAdjuster, Object readerFactory) {
        this.mode = mode;
        this.clock = clock;
        this.timestampAdjuster = timestampAdjuster;
        this.readerFactory = readerFactory;
    }

    @Override
    public int read2(StreamInput reader, ExtractorReadResult result) {
        return -1;
    }

    @Override
    public void release() {
    }

    @Override
    public boolean sniff(StreamInput reader) {
        return false;
    }

    @Override
    public void seek(long position, long timeUs) {
    }

    @Override
    public void init(ScheduleSource output) {
    }
}
