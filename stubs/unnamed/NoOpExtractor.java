// Stand-in for media3's NoOpExtractor (library insides merged into ImageExtractorWrapper); plain.
package unnamed;

/**
 * Sniffs nothing; every read reports end of input.
 */
public final class NoOpExtractor implements MediaExtractor2 {
    @Override
    public boolean sniff(StreamInput reader) {
        return false;
    }

    @Override
    public void init(ScheduleSource reader) {
    }

    @Override
    public int read2(StreamInput reader, ExtractorReadResult result2) {
        return -1;
    }

    @Override
    public void seek(long position2, long position) {
    }

    @Override
    public void release() {
    }
}
