// Stand-in for media3's MimeTypes helpers.
package unnamed;

import java.util.Locale;

public final class MimeTypeHelper {
    private MimeTypeHelper() {
    }

    /**
     * Only trims and lower-cases; media3 also maps known aliases.
     */
    public static String normalize(String mimeType) {
        return mimeType == null ? null : mimeType.trim().toLowerCase(Locale.ROOT);
    }

    public static boolean isImage(String mimeType) {
        return mimeType != null && normalize(mimeType).startsWith("image/");
    }
}
