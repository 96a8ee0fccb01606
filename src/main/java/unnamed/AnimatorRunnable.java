/*
 * Runs one batch of pending list-item animations for a ListItemAnimator, with mode choosing the
 * kind: 0 replays moves, 1 cross-fades changes, and any other mode fades in additions. Each case
 * starts one ViewPropertyAnimator per record, adds the holder to the owner's running list for that
 * kind (moveAnimations, changeAnimations or addAnimations), and passes completion to a listener
 * object. After every record has started, the batch list is emptied and removed from the owner's
 * queue of batches (movesList, changesList or additionsList).
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

import java.util.ArrayList;
import java.util.Iterator;

public final class AnimatorRunnable implements Runnable {
    /**
     * Chooses the branch in run: 0 for moves, 1 for changes, anything else for additions. The
     * pending list's element type must match it.
     */
    public final int mode;

    public final ListItemAnimator owner;
    /**
     * Raw list whose element type depends on mode: MoveRecord for 0, ChangeRecord for 1,
     * ViewHolder otherwise. A mismatched element fails with ClassCastException inside run.
     */
    public final ArrayList pending;

    public AnimatorRunnable(ListItemAnimator itemAnimator, ArrayList arrayList, int i) {
        this.mode = i;
        this.owner = itemAnimator;
        this.pending = arrayList;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                ArrayList<MoveRecord> arrayList = this.pending;
                for (MoveRecord moveInfo : arrayList) {
                    ListItemAnimator animator = this.owner;

                    androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder = moveInfo.holder;
                    animator.getClass();
                    View view = viewHolder.itemView;
                    // Each delta is target minus start. For example, fromX 10 and toX 40 give 30,
                    // which goes to the listener while the view animates back to translation 0.
                    int deltaX = moveInfo.toX - moveInfo.fromX;
                    int deltaY = moveInfo.toY - moveInfo.fromY;
                    // Only an axis that actually moved gets a translation target, so a purely
                    // vertical move leaves translationX untouched.
                    if (deltaX != 0) {
                        view.animate().translationX(0.0f);
                    }
                    if (deltaY != 0) {
                        view.animate().translationY(0.0f);
                    }
                    ViewPropertyAnimator anim = view.animate();
                    // The holder is recorded as running before start() is called on its animation.
                    animator.moveAnimations.add(viewHolder);
                    anim.setDuration(animator.getMoveDuration()).setListener(new DispatchAnimatorListener(animator, viewHolder, deltaX, view, deltaY, anim)).start();
                }
                // This runs only after every record in the batch has been started. Clearing the
                // list and dropping it from the owner's queue marks the batch as consumed.
                arrayList.clear();
                this.owner.movesList.remove(arrayList);
                break;
            case 1:
                ArrayList<ChangeRecord> arrayList2 = this.pending;
                Iterator it = arrayList2.iterator();
                while (it.hasNext()) {
                    ChangeRecord changeInfo = (ChangeRecord) it.next();
                    ListItemAnimator animator = this.owner;
                    animator.getClass();
                    androidx.recyclerview.widget.RecyclerView.ViewHolder oldHolder = changeInfo.oldHolder;
                    View oldView = oldHolder == null ? null : oldHolder.itemView;
                    androidx.recyclerview.widget.RecyclerView.ViewHolder newHolder = changeInfo.newHolder;
                    View newView = newHolder != null ? newHolder.itemView : null;
                    ArrayList arrayList3 = animator.changeAnimations;
                    long duration = animator.getChangeDuration();
                    // A change record may lack either holder, and a null side is skipped. The old
                    // view slides by the move delta while fading to alpha 0.
                    if (oldView != null) {
                        ViewPropertyAnimator oldAnimation = oldView.animate().setDuration(duration);
                        arrayList3.add(changeInfo.oldHolder);
                        oldAnimation.translationX(changeInfo.toX - changeInfo.fromX);
                        oldAnimation.translationY(changeInfo.toY - changeInfo.fromY);
                        oldAnimation.alpha(0.0f).setListener(new ChangeAnimatorListener(animator, changeInfo, oldAnimation, oldView, 0)).start();
                    }
                    if (newView != null) {
                        ViewPropertyAnimator newAnimation = newView.animate();
                        arrayList3.add(changeInfo.newHolder);
                        // The new view returns to translation 0 and alpha 1. The last listener
                        // argument marks the side: 1 for the new view, 0 for the old one.
                        newAnimation.translationX(0.0f).translationY(0.0f).setDuration(duration).alpha(1.0f).setListener(new ChangeAnimatorListener(animator, changeInfo, newAnimation, newView, 1)).start();
                    }
                }
                arrayList2.clear();
                this.owner.changesList.remove(arrayList2);
                break;
            default:
                ArrayList<androidx.recyclerview.widget.RecyclerView.ViewHolder> arrayList4 = this.pending;
                for (androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder : arrayList4) {
                    ListItemAnimator animator = this.owner;
                    animator.getClass();
                    View view = viewHolder.itemView;
                    ViewPropertyAnimator anim = view.animate();
                    animator.addAnimations.add(viewHolder);
                    // Additions only animate alpha up to 1, starting from whatever alpha the view
                    // already has.
                    anim.alpha(1.0f).setDuration(animator.getAddDuration()).setListener(new AddAnimatorListener(animator, viewHolder, view, anim)).start();
                }
                arrayList4.clear();
                this.owner.additionsList.remove(arrayList4);
                break;
        }
    }
}
