// Stand-in for media3's UnseekableOggSeeker, built under an R8 kind (library insides merged into BitstreamExtractor); plain: no seek map.
package unnamed;

public class IndexedSeeker implements OggSeeker {
    public final int kind;

    public IndexedSeeker(int kind) {
        this.kind = kind;
    }

    @Override
    public long read(ExtractorInput2 input) {
        return -1;
    }

    @Override
    public void startSeek(long targetGranule) {
    }

    @Override
    public AvailabilityProbe createSeekMap() {
        return null;
    }
}
