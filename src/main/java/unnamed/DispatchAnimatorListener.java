/*
 * Follows one view's move animation for a ListItemAnimator. On cancel it resets the view's
 * translation on each axis that moved. On end it detaches itself from the property animator,
 * reports the move finished for the holder, drops the holder from the animator's moveAnimations
 * list, and then lets the animator check whether all pending work is done.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class DispatchAnimatorListener extends AnimatorListenerAdapter {
    public final ListItemAnimator adapter;
    public final androidx.recyclerview.widget.RecyclerView.ViewHolder holder;
    public final int deltaX;
    public final View view;
    public final int deltaY;
    public final ViewPropertyAnimator animator;

    public DispatchAnimatorListener(ListItemAnimator adapter, androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int deltaX, View view, int deltaY, ViewPropertyAnimator animator) {
        this.adapter = adapter;
        this.holder = holder;
        this.deltaX = deltaX;
        this.view = view;
        this.deltaY = deltaY;
        this.animator = animator;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        int dx = this.deltaX;
        View view = this.view;
        // Only an axis with a nonzero delta was offset, so only that axis is reset to zero.
        if (dx != 0) {
            view.setTranslationX(0.0f);
        }
        if (this.deltaY != 0) {
            view.setTranslationY(0.0f);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // The ViewPropertyAnimator belongs to the view and can be reused, so the listener is
        // cleared first; otherwise it could fire for a later animation.
        this.animator.setListener(null);
        this.adapter.dispatchMoveFinished(this.holder);
        // The holder is removed before dispatchFinishedWhenDone runs, so that check no longer
        // counts this move as running.
        this.adapter.moveAnimations.remove(this.holder);
        this.adapter.dispatchFinishedWhenDone();
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.adapter.getClass();
    }
}
