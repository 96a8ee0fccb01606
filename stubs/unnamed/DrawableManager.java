// Stand-in for appcompat's ResourceManagerInternal (library insides merged into DrawableTintManager); plain: hands on to the served AppCompatDrawableManager.
package unnamed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatDrawableManager;

public final class DrawableManager {
    public static final PorterDuff.Mode DEFAULT_MODE = PorterDuff.Mode.SRC_IN;

    public Object hooks;

    public static DrawableManager create() {
        return new DrawableManager();
    }

    public static PorterDuffColorFilter getPorterDuffColorFilter(int color, PorterDuff.Mode mode) {
        return AppCompatDrawableManager.getPorterDuffColorFilter(color, mode);
    }

    public Drawable getDrawable(Context context, int resId) {
        return AppCompatDrawableManager.get().getDrawable(context, resId);
    }

    public Drawable getDrawable(Context context, int resId, boolean failIfNotKnown) {
        // The flag is ignored here, while appcompat passes it to its tinting step, where true can
        // give null.
        return getDrawable(context, resId);
    }
}
