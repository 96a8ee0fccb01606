// Stand-in for Glide's TransformationUtils and Util statics (library insides merged into CenterInsideTransformation, BitmapEncoder); plain: hands on to Glide.
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.util.Util;

public final class BitmapUtils {
    public static final Paint paint = new Paint(TransformationUtils.PAINT_FLAGS);

    /** Scales the bitmap down to fit inside the size, keeping its aspect ratio. */
    public static Bitmap fitInside(BitmapPool pool, Bitmap bitmap, int width, int height) {
        return TransformationUtils.fitCenter(pool, bitmap, width, height);
    }

    public static int getByteSize(Bitmap bitmap) {
        return Util.getBitmapByteSize(bitmap);
    }
}
