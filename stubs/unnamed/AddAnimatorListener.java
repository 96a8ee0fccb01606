// Stand-in for RecyclerView's DefaultItemAnimator add-animation listener (library insides merged into AnimatorRunnable); plain.
package unnamed;

import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Overrides no callback, so unlike DefaultItemAnimator's listener it dispatches no add start or
 * finish.
 */
public final class AddAnimatorListener extends AnimatorListenerAdapter {
    public final ListItemAnimator animator;
    public final RecyclerView.ViewHolder holder;
    public final View view;
    public final ViewPropertyAnimator animation;

    public AddAnimatorListener(ListItemAnimator animator, RecyclerView.ViewHolder holder, View view, ViewPropertyAnimator animation) {
        this.animator = animator;
        this.holder = holder;
        this.view = view;
        this.animation = animation;
    }
}
