/*
 * Receives a loaded bitmap together with its bitmap pool, or an error notice.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapCallback {

    void onBitmapLoaded(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap bitmap);

    void onError();
}
