/*
 * Converts lengths in density-independent pixels to pixels.
 */
package unnamed;

import android.util.DisplayMetrics;
import android.util.TypedValue;

public abstract class DimensionUtils
{
    public static float dipToPixels(final float n, final DisplayMetrics displayMetrics) {
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so 8 dip at density 2.0 gives 16 pixels.
        return TypedValue.applyDimension(1, n, displayMetrics);
    }
}
