// Stand-in for media3's DefaultOggSeeker (library insides merged into BitstreamExtractor); plain: holds the stream's bounds, does no bisection.
package unnamed;

/**
 * Unlike media3's DefaultOggSeeker, read always returns -1 and createSeekMap always returns null,
 * so no seeking happens here.
 */
public class PageSeeker implements OggSeeker {
    public final OggStreamReader streamReader;
    public final long payloadStartPosition;
    public final long payloadEndPosition;
    public final long lastPageSize;
    public final long lastGranule;
    public final boolean lastPageEndsStream;
    public long targetGranule;

    public PageSeeker(OggStreamReader streamReader, long payloadStartPosition, long payloadEndPosition, long lastPageSize, long lastGranule, boolean lastPageEndsStream) {
        this.streamReader = streamReader;
        this.payloadStartPosition = payloadStartPosition;
        this.payloadEndPosition = payloadEndPosition;
        this.lastPageSize = lastPageSize;
        this.lastGranule = lastGranule;
        this.lastPageEndsStream = lastPageEndsStream;
    }

    @Override
    public long read(ExtractorInput2 input) {
        return -1;
    }

    @Override
    public void startSeek(long targetGranule) {
        this.targetGranule = targetGranule;
    }

    @Override
    public AvailabilityProbe createSeekMap() {
        return null;
    }
}
