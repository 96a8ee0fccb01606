/*
 * Builds a platform adaptive-bitmap Icon from a content URI; the underlying call needs API level
 * 30.
 */
package unnamed;

import android.graphics.drawable.Icon;
import android.net.Uri;

public abstract class AdaptiveIconFactory {
    public static Icon createAdaptiveIcon(Uri uri) {
        Icon adaptiveIcon = Icon.createWithAdaptiveBitmapContentUri(uri);
        return adaptiveIcon;
    }
}
