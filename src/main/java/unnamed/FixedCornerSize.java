/*
 * Corner size that ignores the bounds it is given and always returns the stored value. Two
 * instances are equal when their stored floats compare equal with `!=`, and the hash is taken from
 * the boxed float.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class FixedCornerSize implements BoundsScaler {
    public final float size;

    public FixedCornerSize(float size) {
        this.size = size;
    }

    @Override
    public final float getArea(RectF rectF) {
        // The rectangle is not consulted, so the size stays the same however large the shape gets.
        return this.size;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof FixedCornerSize) {
            if (this.size != ((FixedCornerSize) obj).size) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Float.valueOf(this.size)});
    }
}
