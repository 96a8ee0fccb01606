// Stand-in for media3's VorbisReader (library insides merged into BitstreamExtractor); plain: reads no header, so no format is set.
package unnamed;

public class IdentHeaderReader extends OggStreamReader {
    @Override
    public boolean readHeaders(ByteCursor packet, long position, SetupData setupData) {
        return false;
    }

    @Override
    public long preparePayload(ByteCursor packet) {
        return -1;
    }
}
