/*
 * Single-method interface that maps a RectF to a float computed by the implementation.
 */
package unnamed;

import android.graphics.RectF;

public interface BoundsScaler {
    float getArea(RectF rectF);
}
