/*
 * Animator listener that flips the owner's target animating state. Mode 0 sets it true when an
 * animation starts, mode 1 sets it false when one ends, and every other callback falls through to
 * the adapter's empty defaults.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class VisibilityAnimatorListener extends AnimatorListenerAdapter {

    public final int mode;
    public final AnimatedPanel owner;

    public VisibilityAnimatorListener(AnimatedPanel owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (this.mode) {
            case 0:
                owner.target.setAnimating(true);
                break;
            default:
                super.onAnimationStart(animator);
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        switch (this.mode) {
            case 1:
                owner.target.setAnimating(false);
                break;
            default:
                super.onAnimationEnd(animator);
        }
    }

}
