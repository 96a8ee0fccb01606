/*
 * Lets a bitmap transformation run on drawable resources. The drawable is converted to a pooled
 * bitmap, the wrapped transformation runs on that bitmap, and a changed result is wrapped back as
 * a lazy bitmap drawable. The cache digest, equality and hash code all come from the wrapped
 * transformation alone, so two instances that differ only in isRequired are equal and produce the
 * same digest.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;

import java.security.MessageDigest;

public final class DrawableTransformation implements BitmapTransformation {

  /**
   * When true, a drawable that cannot be converted to a bitmap is an error instead of being passed
   * through untransformed.
   */
  public final boolean isRequired;

  public final BitmapTransformation wrapped;

  public DrawableTransformation(final BitmapTransformation transformation, final boolean isRequired) {
    this.wrapped = transformation;
    this.isRequired = isRequired;
  }

  @Override
  public final Resource transform(final Context context, final Resource resource, final int outWidth, final int outHeight) {
    final BitmapPool bitmapPool = Glide.get(context).getBitmapPool();
    final Drawable drawable = (Drawable) resource.get();
    Resource converted = ArgumentChecker.convertToBitmap(bitmapPool, drawable, outWidth, outHeight);
    // A null conversion result means the drawable could not be drawn into a bitmap. The code then
    // either throws or returns the original resource untouched.
    if (converted == null) {
      if (this.isRequired) {
        throw new IllegalArgumentException("Unable to convert " + drawable + " to a Bitmap");
      }
      converted = resource;
    } else {
      final Resource transform = this.wrapped.transform(context, converted, outWidth, outHeight);
      // A result equal to the converted input is treated as no change. That intermediate bitmap
      // resource is recycled and the original drawable resource is returned, so no wrapper is
      // created.
      if (!transform.equals(converted)) {
        return LazyBitmapDrawableResource.obtain(context.getResources(), transform);
      }
      transform.recycle();
      return resource;
    }
    return converted;
  }

  @Override
  public final void updateDigest(final MessageDigest messageDigest) {
    this.wrapped.updateDigest(messageDigest);
  }

  @Override
  public final boolean equals(final Object o) {
    boolean equals = true;
    if (!(o instanceof DrawableTransformation)) {
      equals = false;
    } else {
      final DrawableTransformation drawableTransformation = (DrawableTransformation) o;
      // Two instances are equal exactly when their wrapped transformations are equal.
      if (!this.wrapped.equals(drawableTransformation.wrapped)) {
        return false;
      }
    }
    return equals;
  }

  @Override
  public final int hashCode() {
    return this.wrapped.hashCode();
  }
}
