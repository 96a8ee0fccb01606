/*
 * Turns a long press on a RecyclerView row into the start of a drag. onDown returns true so the
 * gesture detector keeps delivering the rest of the gesture. onLongPress then maps the event to a
 * child view and its holder, combines flags computed for that holder with the list's layout
 * direction, and passes the holder to the shared controller once the flag test and the pointer
 * check both pass.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.WeakHashMap;

public final class LongPressDragListener extends GestureDetector.SimpleOnGestureListener {
    public final RecyclerDragController dragController;
    /**
     * When false, onLongPress returns at once, so long presses are ignored while down events are
     * still claimed.
     */
    public boolean longPressEnabled = true;

    public LongPressDragListener(RecyclerDragController dragHelper) {
        this.dragController = dragHelper;
    }

    @Override
    public final boolean onDown(MotionEvent event) {
        // Returning true claims the down event; without it the detector may stop receiving the
        // gesture and onLongPress would not fire.
        return true;
    }

    @Override
    public final void onLongPress(MotionEvent event) {
        if (!this.longPressEnabled) {
            return;
        }
        RecyclerDragController helper = this.dragController;
        View childView = helper.k(event);
        if (childView != null) {
            RecyclerView.ViewHolder viewHolder = helper.u.getChildViewHolder(childView);
            if (viewHolder != null) {
                DragTouchHelper templateHelper = helper.p;
                RecyclerView recyclerView = helper.u;
                int movementFlags = templateHelper.d(viewHolder);
                WeakHashMap weakHashMap = e44.a;
                int layoutDirection = recyclerView.getLayoutDirection();
                int absFlags = templateHelper.b(movementFlags, layoutDirection);
                // Only start a drag when the item allows drag movement
                if ((16711680 & absFlags) != 0) {
                    int pointerId = event.getPointerId(0);
                    int activeDragPointerId = helper.o;
                    // Only the first pointer in the event can begin a drag, and only when its id
                    // equals the one the controller already holds.
                    if (pointerId == activeDragPointerId) {
                        int activeDragPointerIndex = event.findPointerIndex(activeDragPointerId);
                        float x = event.getX(activeDragPointerIndex);
                        float y = event.getY(activeDragPointerIndex);
                        helper.h = x;
                        helper.i = y;
                        helper.l = 0.0f;
                        helper.k = 0.0f;
                        helper.p.getClass();
                        helper.p(viewHolder, 2);
                    }
                }
            }
        }
    }
}
