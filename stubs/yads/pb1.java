// Stand-in for a Yandex Mobile Ads internal type (library insides merged into ImageTransformer and other dispatch classes); plain: no ads are shown, so no image is made.
package yads;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class pb1 {
    public static Object a(Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6) {
        return null;
    }

    public static Object a(Object p0, Object p1, Object p2, Object p3, Object p4, Object p5) {
        return null;
    }

    public static Object a(dc1 source, Bitmap bitmap) {
        return null;
    }

    public static Object a(dc1 source, Drawable drawable) {
        return null;
    }
}
