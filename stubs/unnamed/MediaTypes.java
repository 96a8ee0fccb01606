// Stand-in for media3 transformer's MIME guess for an input item (library insides merged into AssetLoaderListener); plain: the content resolver's type, else the file extension's.
package unnamed;

import android.content.Context;
import android.webkit.MimeTypeMap;
import androidx.media3.common.MediaItem;

public final class MediaTypes {
    public static String guessMimeType(Context context, MediaItem item) {
        if (item.uri == null) {
            return null;
        }
        String type = context.getContentResolver().getType(item.uri);
        if (type != null) {
            return type;
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(item.uri.toString());
        return extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }
}
