// Stand-in for media3's VorbisUtil header check (library insides merged into BitstreamExtractor); plain.
package unnamed;

public final class HeaderChecks {
    /** Whether the bytes left are a Vorbis header of the given type: the type byte, then "vorbis". */
    public static boolean verifyHeader(int headerType, ByteCursor header, boolean quiet) throws ExtractorException {
        if (header.bytesLeft() < 7) {
            if (quiet) {
                return false;
            }
            throw ExtractorException.createMalformed("too short header: " + header.bytesLeft(), null);
        }
        if (header.readUnsignedByte() != headerType) {
            if (quiet) {
                return false;
            }
            throw ExtractorException.createMalformed("expected header type " + Integer.toHexString(headerType), null);
        }
        byte[] pattern = {'v', 'o', 'r', 'b', 'i', 's'};
        for (byte b : pattern) {
            if (header.readUnsignedByte() != b) {
                if (quiet) {
                    return false;
                }
                throw ExtractorException.createMalformed("expected characters 'vorbis'", null);
            }
        }
        return true;
    }
}
