/*
 * Feeds a RecyclerView's touch stream into a drag controller that owns all drag state: the active
 * pointer, initial touch point, velocity tracker, selected holder and running animations.
 * onInterceptTouchEvent starts tracking on ACTION_DOWN and can re-grab an item whose animation is
 * still running. It returns true once a holder is selected, and the gesture then goes to
 * onTouchEvent. onTouchEvent moves the dragged item, hands tracking to another pointer when the
 * active one lifts, and clears the selection on up or cancel.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class TouchGestureListener implements ItemTouchListener {
    public final RecyclerDragController helper;

    public TouchGestureListener(RecyclerDragController recyclerDragController) {
        this.helper = recyclerDragController;
    }

    /**
     * A child asking the parent not to intercept ends any current drag by clearing the selection.
     * A request with false is ignored.
     */
    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallow) {
        if (disallow) {
            this.helper.select(null, 0);
        }
    }

    @Override
    public final void onTouchEvent(MotionEvent motionEvent) {
        int actionIndex;
        RecyclerDragController recyclerDragController = this.helper;
        // Every event reaches the gesture detector and velocity tracker before the pointer checks,
        // so both see the full stream.
        recyclerDragController.gestureHelper.detector.onTouchEvent(motionEvent);
        VelocityTracker velocityTracker = recyclerDragController.velocityTracker;
        if (velocityTracker != null) {
            velocityTracker.addMovement(motionEvent);
        }
        // A pointer id of -1 means no pointer is tracked, the state left after up or cancel.
        if (recyclerDragController.activePointerId == -1) {
            return;
        }
        int actionMasked = motionEvent.getActionMasked();
        // The tracked pointer may be missing from this event. An index of -1 skips checkSelect
        // and, for moves, the drag update.
        int findPointerIndex = motionEvent.findPointerIndex(recyclerDragController.activePointerId);
        if (findPointerIndex >= 0) {
            recyclerDragController.checkSelect(actionMasked, findPointerIndex, motionEvent);
        }
        RecyclerView.ViewHolder holder = recyclerDragController.selected;
        if (holder == null) {
            return;
        }
        // The raw action codes are 1 up, 2 move, 3 cancel and 6 pointer up. Up goes straight to
        // the reset below. Cancel first clears the velocity tracker, then falls through to the
        // same reset. Other actions are ignored.
        if (actionMasked != 1) {
            if (actionMasked != 2) {
                if (actionMasked != 3) {
                    if (actionMasked != 6) {
                        return;
                    }
                    actionIndex = motionEvent.getActionIndex();
                    if (motionEvent.getPointerId(actionIndex) == recyclerDragController.activePointerId) {
                        // When the tracked pointer lifts, tracking moves to whichever of the first
                        // two pointers did not lift: index 1 if index 0 lifted, otherwise 0. The
                        // delta is then recomputed with the lifted pointer's index.
                        recyclerDragController.activePointerId = motionEvent.getPointerId(actionIndex == 0 ? 1 : 0);
                        recyclerDragController.updateDelta(recyclerDragController.selectedFlags, actionIndex, motionEvent);
                        return;
                    }
                    return;
                }
                VelocityTracker velocityTracker2 = recyclerDragController.velocityTracker;
                if (velocityTracker2 != null) {
                    velocityTracker2.clear();
                }
            } else if (findPointerIndex >= 0) {
                // A move updates the offset and calls moveIfNeeded. It then removes any posted
                // copy of the scroll runnable and runs it immediately, so it runs now rather than
                // later, and redraws the list.
                recyclerDragController.updateDelta(recyclerDragController.selectedFlags, findPointerIndex, motionEvent);
                recyclerDragController.moveIfNeeded(holder);
                View view = recyclerDragController.recyclerView;
                BottomSheetRunnable scrollRunnable = recyclerDragController.scrollRunnable;
                view.removeCallbacks(scrollRunnable);
                scrollRunnable.run();
                recyclerDragController.recyclerView.invalidate();
                return;
            } else {
                return;
            }
        }
        // Reached on up and on cancel. The selection is cleared and pointer tracking is reset.
        recyclerDragController.select(null, 0);
        recyclerDragController.activePointerId = -1;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        boolean intercept;
        DragAnimation animation = null;
        RecyclerDragController recyclerDragController = this.helper;
        recyclerDragController.gestureHelper.detector.onTouchEvent(motionEvent);
        int actionMasked = motionEvent.getActionMasked();
        // Action 0 is ACTION_DOWN. It records the pointer and start point, and recycles the old
        // velocity tracker before obtaining a fresh one.
        if (actionMasked == 0) {
            recyclerDragController.activePointerId = motionEvent.getPointerId(0);
            recyclerDragController.initialTouchX = motionEvent.getX();
            recyclerDragController.initialTouchY = motionEvent.getY();
            VelocityTracker velocityTracker = recyclerDragController.velocityTracker;
            if (velocityTracker != null) {
                velocityTracker.recycle();
            }
            recyclerDragController.velocityTracker = VelocityTracker.obtain();
            // With nothing selected, touching an item whose animation is still running picks it up
            // again. The list is scanned from its end, so the last matching animation wins.
            if (recyclerDragController.selected == null) {
                ArrayList animations = recyclerDragController.animations;
                if (!animations.isEmpty()) {
                    View view = recyclerDragController.findChildView(motionEvent);
                    for (int size = animations.size() - 1; size >= 0; size--) {
                        DragAnimation candidate = (DragAnimation) animations.get(size);
                        if (candidate.holder.itemView == view) {
                            animation = candidate;
                            break;
                        }
                    }
                }
                if (animation != null) {
                    // Subtracts the animation's current offset from the start point. For example,
                    // touch x 300 with currentX 40 gives a start of 260, so a delta measured from
                    // it is already 40 at the touch point.
                    recyclerDragController.initialTouchX -= animation.currentX;
                    recyclerDragController.initialTouchY -= animation.currentY;
                    RecyclerView.ViewHolder holder = animation.holder;
                    recyclerDragController.endAnimation(holder, true);
                    // remove returns true only when the view was in pendingViews, so clearView
                    // runs only for views still pending.
                    if (recyclerDragController.pendingViews.remove(holder.itemView)) {
                        recyclerDragController.callback.getClass();
                        DragTouchHelper.clearView(holder);
                    }
                    recyclerDragController.select(holder, animation.actionState);
                    // Pointer index 0 is used because on ACTION_DOWN only the first pointer
                    // exists.
                    recyclerDragController.updateDelta(recyclerDragController.selectedFlags, 0, motionEvent);
                }
            }
        } else if (actionMasked == 3 || actionMasked == 1) {
            recyclerDragController.activePointerId = -1;
            recyclerDragController.select(null, 0);
        } else {
            // Other actions check for a drag start only while a pointer is tracked and present in
            // this event.
            int pointerId = recyclerDragController.activePointerId;
            if (pointerId != -1) {
                int findPointerIndex = motionEvent.findPointerIndex(pointerId);
                if (findPointerIndex >= 0) {
                    recyclerDragController.checkSelect(actionMasked, findPointerIndex, motionEvent);
                }
            }
        }
        VelocityTracker velocityTracker2 = recyclerDragController.velocityTracker;
        if (velocityTracker2 != null) {
            velocityTracker2.addMovement(motionEvent);
        }
        if (recyclerDragController.selected != null) {
            intercept = true;
        } else {
            intercept = false;
        }
        return intercept;
    }
}
