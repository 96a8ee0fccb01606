// Stand-in for profileinstaller's ProfileTranscoder and Encoding (library insides merged into StartupTask); plain: reads and writes no profile.
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class ProfileTranscoder {
    public static final byte[] magic = {'p', 'r', 'o', 0};
    public static final byte[] magicM = {'p', 'r', 'm', 0};

    /** Reads exactly length bytes. */
    public static byte[] readBytes(InputStream input, int length) throws IOException {
        byte[] bytes = new byte[length];
        int offset = 0;
        while (offset < length) {
            int read = input.read(bytes, offset, length - offset);
            if (read < 0) {
                throw new IllegalStateException("Not enough bytes to read: " + length);
            }
            offset += read;
        }
        return bytes;
    }

    public static ProfileEntry[] readProfile(InputStream input, byte[] version, String apkName) {
        return null;
    }

    public static ProfileEntry[] readProfileM(InputStream input, byte[] version, byte[] desiredVersion, ProfileEntry[] entries) {
        return null;
    }

    /**
     * Returns false without writing here, whereas profileinstaller encodes the entries and returns
     * true for a version it supports.
     */
    public static boolean writeProfile(OutputStream output, byte[] version, ProfileEntry[] entries) {
        return false;
    }
}
