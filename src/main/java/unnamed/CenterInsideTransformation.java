/*
 * Glide bitmap transformation that returns a bitmap unchanged when it already fits the target box
 * and otherwise scales it through BitmapUtils.fitInside; all instances are equal and feed the same
 * fixed ID into cache-key digests.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

public final class CenterInsideTransformation extends BaseTransformation {
    public static final byte[] ID;

    static {
        ID = "com.bumptech.glide.load.resource.bitmap.CenterInside".getBytes(DigestKey.UTF8);
    }

    @Override
    public final void updateDigest(final MessageDigest messageDigest) {
        messageDigest.update(CenterInsideTransformation.ID);
    }

    @Override
    public final Bitmap transform(final BitmapPool bitmapPool, final Bitmap bitmap, final int n, final int n2) {
        final Paint paint = BitmapUtils.paint;
        // Both sides must fit: 100×50 into 200×200 returns the same bitmap, while 300×50 goes to
        // fitInside.
        if (bitmap.getWidth() <= n) {
            if (bitmap.getHeight() <= n2) {
                return bitmap;
            }
        }
        return BitmapUtils.fitInside(bitmapPool, bitmap, n, n2);
    }

    @Override
    public final boolean equals(final Object o) {
        return o instanceof CenterInsideTransformation;
    }

    @Override
    public final int hashCode() {
        // A constant hash suits equals, which treats every instance as equal.
        return -670243078;
    }
}
