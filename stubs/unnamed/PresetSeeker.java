// Stand-in for media3's FlacReader.FlacOggSeeker (library insides merged into BitstreamExtractor); plain: no seek table.
package unnamed;

public class PresetSeeker implements OggSeeker {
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
