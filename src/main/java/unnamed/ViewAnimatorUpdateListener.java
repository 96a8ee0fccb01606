/*
 * Applies each animation frame's float value to an AnimatedPanel's view, as alpha in mode 0 or as
 * equal X and Y scale in any other mode.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class ViewAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final AnimatedPanel host;

    public ViewAnimatorUpdateListener(AnimatedPanel layer, int i) {
        this.mode = i;
        this.host = layer;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (this.mode) {
            case 0:
                AnimatedPanel delegate = this.host;
                delegate.getClass();
                // The animator must produce Float values, for example from ValueAnimator.ofFloat;
                // any other type fails the cast.
                float floatValue = ((Float) animation.getAnimatedValue()).floatValue();
                delegate.view.setAlpha(floatValue);
                return;
            default:
                AnimatedPanel scaleDelegate = this.host;
                scaleDelegate.getClass();
                float scale = ((Float) animation.getAnimatedValue()).floatValue();
                View view = scaleDelegate.view;
                // Setting both axes keeps the view's proportions; for example 0.5 halves both its
                // width and its height.
                view.setScaleX(scale);
                view.setScaleY(scale);
                return;
        }
    }
}
