/*
 * Static wrapper that forwards to TextView.setLineHeight(unit, size), where unit is a TypedValue
 * dimension unit.
 */
package unnamed;

import android.widget.TextView;

public abstract class TextViewUtils {
    public static void setLineHeight(final TextView textView, final int unit, final float size) {
        textView.setLineHeight(unit, size);
    }
}
