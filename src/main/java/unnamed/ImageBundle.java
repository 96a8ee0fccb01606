/*
 * Immutable holder that carries a Bitmap together with its SizedImage info and ImageStats as one
 * value.
 */
package unnamed;

import android.graphics.Bitmap;

public final class ImageBundle {
    public final Bitmap bitmap;
    public final SizedImage info;
    public final ImageStats stats;

    public ImageBundle(final Bitmap bitmap, final SizedImage info, final ImageStats stats) {
        this.bitmap = bitmap;
        this.info = info;
        this.stats = stats;
    }
}
