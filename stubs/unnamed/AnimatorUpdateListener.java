// Stand-in for shimmer's ShimmerDrawable update listener (library insides merged into ShimmerDrawable); plain: kind 4 redraws the drawable.
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;

public final class AnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final int kind;

    public AnimatorUpdateListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (kind == 4) {
            ((Drawable) target).invalidateSelf();
        }
    }
}
