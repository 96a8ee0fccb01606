// Stand-in for media3's OggSeeker (library insides merged into BitstreamExtractor); plain.
package unnamed;

public interface OggSeeker {
    /** A byte position to read from next, or -(granule + 2) when a seek ended, or -1 when there is nothing to do. */
    long read(ExtractorInput2 input);

    void startSeek(long targetGranule);

    AvailabilityProbe createSeekMap();
}
