// Stand-in for material's dropdown end-icon fade update (library insides of the tree's DropdownMenuEndIconDelegate copy); plain.
package unnamed;

import android.animation.ValueAnimator;

public final class DropdownAnimatorUpdate implements ValueAnimator.AnimatorUpdateListener {
    public final DropdownMenuEndIconDelegate delegate;
    public final int kind;

    public DropdownAnimatorUpdate(DropdownMenuEndIconDelegate delegate, int kind) {
        this.delegate = delegate;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        delegate.editText.setAlpha((Float) animation.getAnimatedValue());
    }
}
