/*
 * Coordinator-layout behavior that sizes and places a scrolling child beneath an app bar.
 * onMeasureChild gives a match-parent or wrap-content child the room left after the header, plus
 * the header's scroll range. onLayoutChild places it from the header's bottom edge using its
 * gravity and margins, then lifts it by an overlap from computeOverlap. That overlap grows with
 * maxOffset and with how far the app bar is expanded. The two Rect fields are reused scratch
 * space, so layout allocates nothing.
 */
package unnamed;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.search.SearchBar;

public abstract class HeaderOverlapBehavior extends OffsetBehavior {
    public final Rect childRect = new Rect();
    public final Rect layoutRect = new Rect();
    /**
     * Distance from the header's bottom to the child's top before the overlap is applied. It is
     * reset to 0 when no header is found.
     */
    public int overlapOffset = 0;
    /**
     * At its default of 0 the overlap feature is off, and computeOverlap returns 0 without looking
     * at the app bar.
     */
    public int maxOffset;

    public HeaderOverlapBehavior() {}

    public HeaderOverlapBehavior(int i) {
        super(0);
    }

    @Override
    public final boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec) {
        int childLpHeight = child.getLayoutParams().height;
        // Only MATCH_PARENT (-1) and WRAP_CONTENT (-2) heights are handled. Returning false leaves
        // any other height to the parent's normal measurement.
        if (childLpHeight != -1 && childLpHeight != -2) return false;

        AppBarLayout headerLayout = AppBarLayout.ScrollingViewBehavior.z(parent.j(child));
        if (headerLayout == null) return false;

        int availableHeight = android.view.View.MeasureSpec.getSize(parentHeightMeasureSpec);
        // A height spec of 0 carries no size, so the parent's current height is used. Otherwise, a
        // header that fits system windows adds back the top and bottom insets.
        if (availableHeight > 0) {
            if (headerLayout.getFitsSystemWindows()) {
                InsetsSet insets = parent.getLastWindowInsets();
                if (insets != null) {
                    availableHeight += insets.insetTop() + insets.insetBottom();
                }
            }
        } else {
            availableHeight = parent.getHeight();
        }

        int totalScrollRange = headerLayout.getTotalScrollRange() + availableHeight;
        int headerHeight = headerLayout.getMeasuredHeight();
        
        // Example: available 2000, scroll range 300, header 400. The SearchBar variant measures
        // 2300 and shifts the child up by 400 to sit under the bar. Any other subclass measures
        // 1900 with no shift.
        if (this instanceof SearchBar.ScrollingViewBehavior) {
            child.setTranslationY(-headerHeight);
        } else {
            child.setTranslationY(0.0f);
            totalScrollRange -= headerHeight;
        }

        // MATCH_PARENT gets an exact height, while WRAP_CONTENT may be smaller than the computed
        // bound.
        int heightMeasureSpec = android.view.View.MeasureSpec.makeMeasureSpec(
                totalScrollRange, 
                childLpHeight == -1 ? android.view.View.MeasureSpec.EXACTLY : android.view.View.MeasureSpec.AT_MOST);

        parent.q(child, parentWidthMeasureSpec, widthUsed, heightMeasureSpec);
        // Returning true tells the coordinator layout that this behavior has measured the child.
        return true;
    }

    @Override
    public final void onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        AppBarLayout headerLayout = AppBarLayout.ScrollingViewBehavior.z(parent.j(child));
        if (headerLayout != null) {
            ChildLayoutParams lp = (ChildLayoutParams) child.getLayoutParams();
            
            int left = parent.getPaddingLeft() + lp.leftMargin;
            // The slot starts at the header's bottom and is one parent height tall, inside the
            // padding and margins.
            int top = headerLayout.getBottom() + lp.topMargin;
            int right = parent.getWidth() - parent.getPaddingRight() - lp.rightMargin;
            int bottom = (headerLayout.getBottom() + parent.getHeight()) - parent.getPaddingBottom() - lp.bottomMargin;
            
            this.childRect.set(left, top, right, bottom);

            InsetsSet insets = parent.getLastWindowInsets();
            // Horizontal insets are applied only when the parent fits system windows and the child
            // does not, so they are not counted twice.
            if (insets != null && parent.getFitsSystemWindows() && !child.getFitsSystemWindows()) {
                this.childRect.left += insets.insetLeft();
                this.childRect.right -= insets.insetRight();
            }

            int gravity = lp.gravity;
            if (gravity == 0) gravity = 8388659; // Gravity.TOP | Gravity.START
            
            // Gravity.apply places the measured child within childRect and writes the result into
            // layoutRect.
            Gravity.apply(gravity, child.getMeasuredWidth(), child.getMeasuredHeight(), this.childRect, this.layoutRect, layoutDirection);
            
            // Both edges move up by the same overlap, so the child's height is unchanged.
            int overlap = computeOverlap(headerLayout);
            child.layout(
                    this.layoutRect.left,
                    this.layoutRect.top - overlap,
                    this.layoutRect.right,
                    this.layoutRect.bottom - overlap);
            
            // Measured from layoutRect before the overlap shift, so the value reflects gravity and
            // margins but not the overlap.
            this.overlapOffset = this.layoutRect.top - headerLayout.getBottom();
        } else {
            parent.p(layoutDirection, child);
            this.overlapOffset = 0;
        }
    }

    // Scales maxOffset by how far the app bar has scrolled, clamped to [0, maxOffset].
    public final int computeOverlap(View dependency) {
        int overlap = 0;
        if (maxOffset != 0) {
            float ratio = 0.0f;
            if (dependency instanceof AppBarLayout) {
                AppBarLayout appBar = (AppBarLayout) dependency;
                int totalScrollRange = appBar.getTotalScrollRange();
                int downNestedPreScrollRange = appBar.getDownNestedPreScrollRange();
                
                LayoutBehavior behavior = ((ChildLayoutParams) appBar.getLayoutParams()).behavior;
                int scroll;
                if (behavior instanceof AppBarLayout.BaseBehavior) {
                    scroll = ((AppBarLayout.BaseBehavior) behavior).y();
                } else {
                    scroll = 0;
                }

                // A ratio is computed only when there is no down-nested pre-scroll range or the
                // scroll position lies beyond it. Otherwise it stays 0 and so does the overlap, as
                // it does for a dependency that is not an AppBarLayout.
                if (downNestedPreScrollRange == 0 || totalScrollRange + scroll > downNestedPreScrollRange) {
                    int delta = totalScrollRange - downNestedPreScrollRange;
                    if (delta != 0) {
                        // Example: total range 300, down range 0, scroll -150 gives a ratio of 1 +
                        // (-150 / 300) = 0.5; with maxOffset 40 the overlap is 20. A scroll of 0
                        // gives the full 40. A delta of 0 skips the division and leaves the ratio
                        // at 0.
                        ratio = 1.0f + (scroll / (float) delta);
                    }
                }
            }
            overlap = BottomSheetFactory.clamp((int) (ratio * maxOffset), 0, maxOffset);
        }
        return overlap;
    }
}
