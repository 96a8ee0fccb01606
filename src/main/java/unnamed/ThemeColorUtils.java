/*
 * Static helpers that read colors from the current theme. Each lookup writes the attribute into a
 * one-element array and resolves it through obtainStyledAttributes; state arrays pick entries from
 * a ColorStateList. getDisabledColor uses the disabled entry of a stateful list when one exists,
 * and otherwise scales the plain color's alpha by the theme's disabledAlpha. Every TypedArray is
 * recycled in a finally block.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import androidx.core.content.ContextCompat;

public abstract class ThemeColorUtils {
    public static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
    public static final int[] DISABLED_STATE_SET;
    public static final int[] EMPTY_STATE_SET = new int[0];
    public static final int[] FOCUSED_STATE_SET;
    public static final int[] PRESSED_STATE_SET;
    /**
     * Shared one-element array whose slot 0 holds the attribute being looked up. Each lookup sets
     * it just before calling obtainStyledAttributes.
     */
    public static final int[] STATE_BUFFER;
    /**
     * Per-thread TypedValue reused by getDisabledColor and created on first use in each thread.
     */
    public static final ThreadLocal TEMP_VALUE;

    public static void ensureAppCompatTheme(View view, Context context) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(androidx.appcompat.R.styleable.AppCompatTheme);
        try {
            if (!obtainStyledAttributes.hasValue(117)) {
                view.getClass().toString();
            }
        } finally {
            obtainStyledAttributes.recycle();
        }
    }

    public static int getDisabledColor(Context context, int i) {
        ColorStateList colorStateList = getColorStateList(context, i);
        if (colorStateList != null && colorStateList.isStateful()) {
            // A stateful list answers for DISABLED_STATE_SET and falls back to its default color
            // when no entry matches.
            return colorStateList.getColorForState(DISABLED_STATE_SET, colorStateList.getDefaultColor());
        }
        ThreadLocal threadLocal = TEMP_VALUE;
        TypedValue typedValue = (TypedValue) threadLocal.get();
        if (typedValue == null) {
            typedValue = new TypedValue();
            threadLocal.set(typedValue);
        }
        context.getTheme().resolveAttribute(android.R.attr.disabledAlpha, typedValue, true);
        float f = typedValue.getFloat();
        int color = getColor(context, i);
        // Example: an opaque color (alpha 255) with a disabledAlpha of 0.38 gets round(96.9) = 97
        // as its new alpha.
        return androidx.core.graphics.ColorUtils.setAlphaComponent(color, Math.round(((float) Color.alpha(color)) * f));
    }

    public static int getColor(Context context, int i) {
        int[] iArr = STATE_BUFFER;
        iArr[0] = i;
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(null, iArr);
        try {
            // Returns 0, transparent black, when the attribute is unset.
            return obtainStyledAttributes.getColor(0, 0);
        } finally {
            obtainStyledAttributes.recycle();
        }
    }

    public static ColorStateList getColorStateList(Context context, int i) {
        int[] iArr = STATE_BUFFER;
        iArr[0] = i;
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(null, iArr);
        try {
            // A referenced resource is loaded through ContextCompat with this context. When there
            // is no reference, or that load gives null, the TypedArray's own conversion is used,
            // and it can return null for an unset attribute.
            if (obtainStyledAttributes.hasValue(0)) {
                int resourceId = obtainStyledAttributes.getResourceId(0, 0);
                if (resourceId != 0) {
                    ColorStateList colorStateList = ContextCompat.getColorStateList(context, resourceId);
                    if (colorStateList != null) {
                        return colorStateList;
                    }
                }
            }
            return obtainStyledAttributes.getColorStateList(0);
        } finally {
            obtainStyledAttributes.recycle();
        }
    }

    static {
        int[] iArr = new int[1];
        // A negated state id means that state must be absent, so this set matches views that are
        // not enabled.
        iArr[0] = -android.R.attr.state_enabled;
        DISABLED_STATE_SET = iArr;
        FOCUSED_STATE_SET = new int[]{android.R.attr.state_focused};
        PRESSED_STATE_SET = new int[]{android.R.attr.state_pressed};
        STATE_BUFFER = new int[1];
        TEMP_VALUE = new ThreadLocal<>();
    }
}
