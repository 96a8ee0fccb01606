// Stand-in for a Yandex Mobile Ads internal type (library insides merged into ObjectDispatcher); plain: no ads are shown, so its calls return nothing.
package yads;

import android.graphics.drawable.Drawable;
import unnamed.DrawableHolder;

public class rr2 {
    public static void a(DrawableHolder holder, Drawable drawable) {
    }
}
