// Stand-in for media3's MimeTypes (library insides merged into CompositeDelegate); plain.
package unnamed;

public final class MimeTypes {
    public static boolean isImage(String mimeType) {
        return mimeType != null && mimeType.startsWith("image/");
    }
}
