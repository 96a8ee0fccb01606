/*
 * Resizes a bitmap to an exact size by scaling it uniformly until it covers the target, then
 * cropping the centred overflow into a bitmap taken from the pool. Every instance is equal and
 * adds the same digest bytes, so all instances act as one transformation.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

public final class CenterCropTransform extends BaseTransformation {
    public static final byte[] ID_BYTES;

    static {
        ID_BYTES = ("com.bumptech.glide.load.resource.bitmap.CenterCrop".getBytes(DigestKey.UTF8));
    }

    @Override
    public final void updateDigest(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    // Scales the bitmap to fill the target size and crops the overflow around the centre.
    @Override // unnamed.BaseTransformation
    public final Bitmap transform(BitmapPool bitmapCache, Bitmap bitmap, int outWidth, int outHeight) {
        float dx;
        float scale;
        Paint paint = TransformUtils.PAINT;
        // A bitmap that already has the target size is returned as it is, and nothing is taken
        // from the pool.
        if (bitmap.getWidth() == outWidth && bitmap.getHeight() == outHeight) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        float dy = 0.0f;
        // Cross-multiplying compares the two aspect ratios without division. Example: fitting
        // 200x100 into 100x100 gives 20000 > 10000, so scale is 100/100 = 1 and dx is (100 - 200)
        // * 0.5 = -50, which crops 50 pixels from each side.
        if (bitmap.getWidth() * outHeight > bitmap.getHeight() * outWidth) {
            scale = (float) outHeight / bitmap.getHeight();
            dx = (outWidth - (bitmap.getWidth() * scale)) * 0.5f;
        } else {
            scale = (float) outWidth / bitmap.getWidth();
            dy = (outHeight - (bitmap.getHeight() * scale)) * 0.5f;
            dx = 0.0f;
        }
        matrix.setScale(scale, scale);
        // Adding 0.5 and then truncating rounds each offset to whole pixels, so -50 becomes -49.5
        // and then -49.
        matrix.postTranslate((float) ((int) (dx + 0.5f)), (float) ((int) (dy + 0.5f)));
        Bitmap result = bitmapCache.get(outWidth, outHeight, bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888);
        result.setHasAlpha(bitmap.hasAlpha());
        TransformUtils.applyMatrix(bitmap, result, matrix);
        return result;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof CenterCropTransform;
    }

    @Override
    public final int hashCode() {
        return -599754482;
    }
}
