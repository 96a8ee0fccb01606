/*
 * Animator listener that forwards each animated Float to a FadeController, choosing the action by
 * mode. Modes 1 and 2 pass the value to applyValue. Mode 0 and every other mode set it directly as
 * the alpha of up to three views.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class ViewAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final FadeController target;

    public ViewAlphaUpdater(FadeController controller, int i) {
        this.mode = i;
        this.target = controller;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.mode) {
            case 0: {
                FadeController controller = this.target;
                // getClass() here forces a null check, so a missing controller throws before any
                // view is touched.
                controller.getClass();
                // The animator must produce Float values. An int animator would fail this cast
                // with ClassCastException.
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                View firstView = controller.firstView;
                // Each view is optional and null views are skipped, so the same alpha reaches
                // whichever views exist. For example, 0.5 makes each of them half transparent.
                if (firstView != null) {
                    firstView.setAlpha(floatValue);
                }
                View secondView = controller.secondView;
                if (secondView != null) {
                    secondView.setAlpha(floatValue);
                }
                View thirdView = controller.thirdView;
                if (thirdView != null) {
                    thirdView.setAlpha(floatValue);
                    return;
                }
                return;
            }
            case 1: {
                FadeController controller = this.target;
                controller.getClass();
                controller.applyValue((Float) valueAnimator.getAnimatedValue());
                return;
            }
            case 2: {
                FadeController controller = this.target;
                controller.getClass();
                controller.applyValue((Float) valueAnimator.getAnimatedValue());
                return;
            }
            // Same as mode 0, so any mode outside 0 to 2 fades the three views directly.
            default: {
                FadeController controller = this.target;
                controller.getClass();
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                View firstView = controller.firstView;
                if (firstView != null) {
                    firstView.setAlpha(floatValue);
                }
                View secondView = controller.secondView;
                if (secondView != null) {
                    secondView.setAlpha(floatValue);
                }
                View thirdView = controller.thirdView;
                if (thirdView != null) {
                    thirdView.setAlpha(floatValue);
                    return;
                }
                return;
            }
        }
    }
}
