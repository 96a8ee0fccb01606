// Stand-in for material's dropdown end-icon fade-out end listener (library insides of the tree's DropdownMenuEndIconDelegate copy); plain.
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.Checkable;

public final class DropdownAnimatorListener extends AnimatorListenerAdapter {
    public final DropdownMenuEndIconDelegate delegate;
    public final int kind;

    public DropdownAnimatorListener(DropdownMenuEndIconDelegate delegate, int kind) {
        this.delegate = delegate;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The icon shows the new open state, then fades back in.
        if (delegate.editText instanceof Checkable) {
            ((Checkable) delegate.editText).setChecked(delegate.dropdownOpen);
        }
        delegate.fadeInAnimator.start();
    }
}
