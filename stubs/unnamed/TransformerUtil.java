// Stand-in for media3 transformer's image MIME type lookup (library insides merged into UserRepository); plain.
package unnamed;

import android.content.Context;
import android.webkit.MimeTypeMap;

import androidx.media3.common.MediaItem;

/**
 * Finds an image MIME type: content URIs ask the resolver, others use the extension.
 */
public final class TransformerUtil {
    private TransformerUtil() {
    }

    public static String getImageMimeType(Context context, MediaItem mediaItem) {
        if (mediaItem.uri == null) {
            return null;
        }
        if ("content".equals(mediaItem.uri.getScheme())) {
            return context.getContentResolver().getType(mediaItem.uri);
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(mediaItem.uri.toString());
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }
}
