/*
 * Applies a Glide bitmap transformation to an animated GIF. It transforms the first frame, then
 * hands the delegate and the transformed frame to the GifDrawable as its frame transformation. The
 * same GIF resource is returned. Digest, equals and hashCode all come from the delegate, so cache
 * keys match those of the wrapped transformation.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import java.security.MessageDigest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

public final class TransformationWrapper implements BitmapTransformation {
    public final BitmapTransformation delegate;

    public TransformationWrapper(BitmapTransformation transformation) {
        // A null transformation is rejected here, so every later call can rely on the delegate
        // being set.
        ArgumentChecker.j(transformation, "Argument must not be null");
        this.delegate = transformation;
    }

    @Override
    public final Resource transform(Context context, Resource unhandledResource, int width, int height) {
        // The resource must hold a GifDrawable, or the cast throws.
        GifDrawable drawable = (GifDrawable) unhandledResource.get();
        BitmapPool bitmapPool = Glide.get(context).getBitmapPool();
        Bitmap firstFrame = drawable.getFirstFrame();
        BitmapResource bitmapResource = new BitmapResource(firstFrame, bitmapPool);
        Resource transform = this.delegate.transform(context, bitmapResource, width, height);
        // The temporary first-frame resource is recycled only if the delegate returned a different
        // one. If the delegate returned it unchanged, it is still in use.
        if (!bitmapResource.equals(transform)) {
            bitmapResource.recycle();
        }
        // The delegate's result must hold a Bitmap, which becomes the transformed first frame on
        // the drawable.
        drawable.setFrameTransformation(this.delegate, (Bitmap) transform.get());
        return unhandledResource;
    }

    @Override
    public final void updateDigest(MessageDigest messageDigest) {
        this.delegate.updateDigest(messageDigest);
    }

    @Override
    public final boolean equals(Object unhandledOther) {
        if (unhandledOther instanceof TransformationWrapper) {
            TransformationWrapper other = (TransformationWrapper) unhandledOther;
            return this.delegate.equals(other.delegate);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.delegate.hashCode();
    }
}
