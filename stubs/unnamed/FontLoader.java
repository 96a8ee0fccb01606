// Stand-in for androidx core's ResourcesCompat font loading as appcompat's TintTypedArray reaches it (library insides merged into ResourceHolder); hands on to the served ResourcesCompat.
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;

import androidx.core.content.res.ResourcesCompat;

public final class FontLoader {
    public static final ThreadLocal<TypedValue> TYPED_VALUE_CACHE = new ThreadLocal<>();

    public static Typeface loadFont(Context context, int resId, TypedValue value, int style, ResourcesCompat.FontCallback callback, boolean wantAsync, boolean isRequestFromLayoutInflator) {
        return ResourcesCompat.getFont(context, resId, value, style, callback);
    }
}
