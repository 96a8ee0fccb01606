/*
 * Each method forwards straight to the matching ImageView call, so tint state lives on the view
 * and nothing is cached here; the class has only static members.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.widget.ImageView;

/**
 * Static accessors for an ImageView's tint list and tint mode.
 */
public abstract class ImageViewTints {

  public static void setImageTintList(ImageView imageView, ColorStateList tint) {
    imageView.setImageTintList(tint);
  }

  public static void setImageTintMode(ImageView imageView, PorterDuff.Mode mode) {
    imageView.setImageTintMode(mode);
  }

  public static ColorStateList getImageTintList(ImageView imageView) {
    return imageView.getImageTintList();
  }

  public static PorterDuff.Mode getImageTintMode(ImageView imageView) {
    return imageView.getImageTintMode();
  }
}
