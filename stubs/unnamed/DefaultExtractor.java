// Stand-in for a media3 extractor of the default extractors factory (library insides merged into MultiDispatchAdapter); plain: recognises no stream.
package unnamed;

public final class DefaultExtractor implements MediaExtractor2 {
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
