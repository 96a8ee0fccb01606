// Stand-in for media3's OpusReader (library insides merged into BitstreamExtractor); plain: reads no header, so no format is set.
package unnamed;

public class SignatureStreamReader extends OggStreamReader {
    /** The identification header's first bytes, "OpusHead". */
    public static final byte[] SIGNATURE = {'O', 'p', 'u', 's', 'H', 'e', 'a', 'd'};

    /** Whether the bytes left start with the signature; the position moves past them when they do. */
    public static boolean hasSignature(ByteCursor data, byte[] signature) {
        if (data.bytesLeft() < signature.length) {
            return false;
        }
        for (int i = 0; i < signature.length; i++) {
            if (data.data[data.position + i] != signature[i]) {
                return false;
            }
        }
        data.skipBytes(signature.length);
        return true;
    }

    @Override
    public boolean readHeaders(ByteCursor packet, long position, SetupData setupData) {
        return false;
    }

    @Override
    public long preparePayload(ByteCursor packet) {
        return -1;
    }
}
