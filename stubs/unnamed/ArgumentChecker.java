// Stand-in for library statics merged under one R8 class (kotlin's Result failure helper, for CompatUtils; Glide's drawable-to-bitmap conversion, for DrawableTransformation); plain.
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.request.target.Target;

public final class ArgumentChecker {
    /** Glide's Preconditions.checkNotNull(value, message), as bq calls it. */
    public static void j(Object value, String message) {
        com.bumptech.glide.util.Preconditions.checkNotNull(value, message);
    }

    /** kotlinx's context delay lookup, as TimeoutCoroutine calls it before timing out; nothing to check here. */
    public static void checkState(Object state) {
    }

    /** A successful result: kotlin's Result boxes the value as is. */
    public static Object success(Object value) {
        return value;
    }

    /** A failed result carrying its exception, as kotlin's createFailure boxes it. */
    public static Object createFailure(Throwable exception) {
        return new CompletedExceptionally(exception);
    }

    /**
     * Glide's drawable-to-bitmap conversion (DrawableTransformation): a bitmap drawable's own bitmap (never put back into the
     * pool), else the drawable drawn into a pool bitmap of the given size (its own size for SIZE_ORIGINAL); null when it has no size.
     */
    public static Resource convertToBitmap(BitmapPool bitmapPool, Drawable drawable, int width, int height) {
        Drawable current = drawable.getCurrent();
        if (current instanceof BitmapDrawable) {
            return BitmapResource.obtain(((BitmapDrawable) current).getBitmap(), new BitmapPoolAdapter());
        }
        int targetWidth = width == Target.SIZE_ORIGINAL ? current.getIntrinsicWidth() : width;
        int targetHeight = height == Target.SIZE_ORIGINAL ? current.getIntrinsicHeight() : height;
        if (targetWidth <= 0 || targetHeight <= 0) {
            return null;
        }
        Bitmap bitmap = bitmapPool.get(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        current.setBounds(0, 0, targetWidth, targetHeight);
        current.draw(canvas);
        canvas.setBitmap(null);
        return BitmapResource.obtain(bitmap, bitmapPool);
    }
}
