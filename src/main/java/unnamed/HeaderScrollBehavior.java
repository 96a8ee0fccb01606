/*
 * Lets the user drag and fling an AppBarLayout header by touching it directly. k sees each event
 * first: on a down event it decides whether a drag may start and stops a running fling, and on a
 * move beyond the touch slop it takes over the gesture. v then shifts the header by each finger
 * delta and, on release, flings it with an OverScroller continued by a posted FlingTask. Both
 * methods share the pointer id, last touch y, dragging flag and velocity tracker, so a drag only
 * exists after k has handled the down event. this is cast to AppBarLayout.BaseBehavior and the
 * header to AppBarLayout, so any other behavior or view throws ClassCastException.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.ref.Reference;
import java.util.WeakHashMap;

public abstract class HeaderScrollBehavior extends OffsetBehavior {
    public FlingTask pendingFling;
    public OverScroller scroller;
    /**
     * -1 means not yet read; k loads the scaled touch slop from ViewConfiguration on first use and
     * keeps it.
     */
    public int touchSlop = -1;
    public int activePointerId;
    public boolean isDragging;
    public int lastTouchY;
    public VelocityTracker velocityTracker;

    public HeaderScrollBehavior() {
    }

    public HeaderScrollBehavior(int i) {
        super(i);
    }

    public abstract int getTopBottomOffset();

    public abstract int setHeaderOffset(CoordinatorLayout coordinatorLayout, View view, int offset, int minOffset, int maxOffset);

    /**
     * Passes the full int range as bounds, so any clamping is left to the subclass's
     * setHeaderOffset.
     */
    public final void setUnboundedOffset(CoordinatorLayout parent, View header, int offset) {
        setHeaderOffset(parent, header, offset, Integer.MIN_VALUE, Integer.MAX_VALUE);
    }

    @Override
    public final boolean v(CoordinatorLayout parent, View header, MotionEvent ev) {
        boolean flung = false;
        // Action codes: 1 up, 3 cancel, 2 move, 6 secondary pointer up. Other actions only feed
        // the velocity tracker.
        switch (ev.getActionMasked()) {
            case 1:
                if (this.velocityTracker != null) {
                    this.velocityTracker.addMovement(ev);
                    // The up event is added before computing so the final motion counts, and units
                    // of 1000 give pixels per second.
                    this.velocityTracker.computeCurrentVelocity(1000);
                    float yVelocity = this.velocityTracker.getYVelocity(this.activePointerId);
                    AppBarLayout appBarLayout = (AppBarLayout) header;
                    int minOffset = -appBarLayout.getTotalScrollRange();
                    if (this.pendingFling != null) {
                        header.removeCallbacks(this.pendingFling);
                        this.pendingFling = null;
                    }
                    if (this.scroller == null) {
                        this.scroller = new OverScroller(header.getContext());
                    }
                    // Starts from the current offset with the rounded y velocity. x is fixed at 0
                    // and y is bounded between minus the total scroll range and 0.
                    this.scroller.fling(0, getCurrentOffset(), 0, Math.round(yVelocity), 0, 0, minOffset, 0);
                    // If the fling has more frames, a FlingTask is posted for the next animation
                    // frame to continue it; otherwise the end-of-fling handling runs at once.
                    if (this.scroller.computeScrollOffset()) {
                        this.pendingFling = new FlingTask(this, parent, header, 3);
                        WeakHashMap hashMap = ViewSupport.weakViews;
                        header.postOnAnimation(this.pendingFling);
                    } else {
                        ((AppBarLayout.BaseBehavior) this).G(parent, appBarLayout);
                        if (appBarLayout.n) {
                            appBarLayout.f(appBarLayout.g(AppBarLayout.BaseBehavior.D(parent)));
                        }
                    }
                    // Reported so the up event counts as handled even though the dragging flag is
                    // cleared below.
                    flung = true;
                }
                // an up event ends the drag just like a cancel
            case 3:
                this.isDragging = false;
                this.activePointerId = -1;
                // The tracker is recycled and nulled, so the tracker update after the switch is
                // skipped for up and cancel events.
                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }
                break;
            case 2: {
                int pointerIndex = ev.findPointerIndex(this.activePointerId);
                // Returns before any tracking when the active pointer is gone, including when
                // activePointerId is -1.
                if (pointerIndex == -1) {
                    return false;
                }
                int y = (int) ev.getY(pointerIndex);
                // Example: last y 300 and new y 320 give delta -20, so an offset of -100 becomes
                // -80, which is then bounded between minOffset and 0.
                int delta = this.lastTouchY - y;
                this.lastTouchY = y;
                AppBarLayout appBarLayout = (AppBarLayout) header;
                int minOffset = -appBarLayout.getDownNestedScrollRange() + appBarLayout.getTopInset();
                this.setHeaderOffset(parent, header, this.getTopBottomOffset() - delta, minOffset, 0);
                break;
            }
            case 6: {
                // The replacement pointer is index 1 when index 0 lifted, otherwise index 0;
                // adding 0.5 rounds its y.
                int pointerIndex = ev.getActionIndex() == 0 ? 1 : 0;
                this.activePointerId = ev.getPointerId(pointerIndex);
                this.lastTouchY = (int) (ev.getY(pointerIndex) + 0.5f);
                break;
            }
        }
        if (this.velocityTracker != null) {
            this.velocityTracker.addMovement(ev);
        }
        return this.isDragging || flung;
    }

    @Override
    public final boolean k(CoordinatorLayout coordinatorLayout, View v, MotionEvent event) {
        if (this.touchSlop < 0) {
            this.touchSlop = ViewConfiguration.get(coordinatorLayout.getContext()).getScaledTouchSlop();
        }
        // During a drag, a move of more than the touch slop from the last y takes over the
        // gesture. Smaller moves fall through untouched.
        if (event.getActionMasked() == 2 && this.isDragging) {
            if (this.activePointerId == -1) {
                return false;
            }
            int pointerIndex = event.findPointerIndex(this.activePointerId);
            if (pointerIndex == -1) {
                return false;
            }
            int y = (int) event.getY(pointerIndex);
            if (Math.abs(y - this.lastTouchY) > this.touchSlop) {
                lastTouchY = y;
                return true;
            }
        }
        if (event.getActionMasked() == 0) {
            // Each down event clears the pointer and recomputes whether a drag may start, so a
            // drag never carries over from a previous gesture.
            this.activePointerId = -1;
            int x = (int) event.getX();
            int y = (int) event.getY();
            AppBarLayout.BaseBehavior baseBehavior = (AppBarLayout.BaseBehavior) this;
            AppBarLayout appBarLayout = (AppBarLayout) v;
            Reference reference = baseBehavior.n;
            // a tracked scrolling child must be shown and already at its top before the header can be dragged
            boolean canDrag;
            if (reference != null) {
                View view = (View) reference.get();
                canDrag = view != null && view.isShown() && !view.canScrollVertically(-1)
                        && coordinatorLayout.n(v, x, y);
            } else {
                canDrag = coordinatorLayout.n(v, x, y);
            }
            this.isDragging = canDrag;
            if (canDrag) {
                this.lastTouchY = y;
                this.activePointerId = event.getPointerId(0);
                if (this.velocityTracker == null) {
                    this.velocityTracker = VelocityTracker.obtain();
                }
                // A down event during a running fling stops the fling and takes over at once,
                // returning before the down event is added to the tracker.
                if (this.scroller != null && !this.scroller.isFinished()) {
                    this.scroller.abortAnimation();
                    return true;
                }
            }
        }
        VelocityTracker velocityTracker2 = this.velocityTracker;
        if (velocityTracker2 != null) {
            velocityTracker2.addMovement(event);
        }
        return false;
    }
}
