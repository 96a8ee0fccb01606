// Stand-in for RecyclerView's DefaultItemAnimator change-animation listener (library insides merged into AnimatorRunnable); plain.
package unnamed;

import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * Start and end are not overridden here, unlike RecyclerView's DefaultItemAnimator, whose listener
 * resets the view and reports the change finished.
 */
public final class ChangeAnimatorListener extends AnimatorListenerAdapter {
    public final ListItemAnimator animator;
    public final ChangeRecord change;
    public final ViewPropertyAnimator animation;
    public final View view;
    public final int side;

    public ChangeAnimatorListener(ListItemAnimator animator, ChangeRecord change, ViewPropertyAnimator animation, View view, int side) {
        this.animator = animator;
        this.change = change;
        this.animation = animation;
        this.view = view;
        this.side = side;
    }
}
