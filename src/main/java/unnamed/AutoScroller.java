/*
 * Drives automatic scrolling of a list while a finger is held near the edges of the touched view.
 * onTouch turns each down or move position into a target velocity per axis through
 * computeScrollDelta and computeEdgeRatio, and stores it in the shared scrollState. When the list
 * can still move vertically, it starts the scroll runnable once. Up and cancel events go to
 * updateScrollState, which either clears the scrolling flag or records the ramp-down start in
 * scrollState. Per-axis settings live in two-element arrays indexed 0 for horizontal and 1 for
 * vertical. Every path of onTouch returns false, so events are never consumed.
 */
package unnamed;

import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

import java.util.WeakHashMap;

public final class AutoScroller implements View.OnTouchListener {
    /**
     * With its default factor this interpolator maps x to x*x, so an edge ratio of 0.5 becomes a
     * relative speed of 0.25.
     */
    public final AccelerateInterpolator interpolator = new AccelerateInterpolator();
    public final ListView listView;
    public final AutoScrollListView scrollList;
    public final ScrollAnimation scrollState = new ScrollAnimation();
    /**
     * Read once when the class loads.
     */
    public static final int tapTimeout = ViewConfiguration.getTapTimeout();
    public final float[] edgeRatio = new float[]{0.0f, 0.0f};
    public final float[] maxScroll = new float[]{Float.MAX_VALUE, Float.MAX_VALUE};
    public final float[] acceleration = new float[]{0.0f, 0.0f};
    public final float[] minVelocity = new float[]{0.0f, 0.0f};
    public final float[] maxVelocity = new float[]{Float.MAX_VALUE, Float.MAX_VALUE};
    public final int mode;
    public final int tapTimeoutMs;
    /**
     * While false, onTouch returns at once for every event.
     */
    public boolean enabled;
    public boolean touching;
    /**
     * Reset on each down and set after the first start in a gesture, so later starts in the same
     * gesture run at once instead of waiting the tap timeout.
     */
    public boolean posted;
    /**
     * Set when the runnable is started and cleared by updateScrollState, which blocks a second
     * start while it is true.
     */
    public boolean scrolling;
    public BottomSheetRunnable scrollRunnable;
    public boolean scrollRequested;

    public AutoScroller(AutoScrollListView list) {
        scrollState.startTime = Long.MIN_VALUE;
        scrollState.stopTime = -1L;
        scrollState.deltaTime = 0L;

        this.listView = list;
        float d = Resources.getSystem().getDisplayMetrics().density;

        // Scaled by density, rounded to whole pixels, then divided by 1000; at density 2 this
        // gives 3150 and 3.15 here, and 630 and 0.63 for the minimum below.
        float rawM = 1575.0f;
        int finalM = (int)((rawM * d) + 0.5f);
        float maxV = (finalM) / 1000.0f;
        this.maxVelocity[0] = maxV;
        this.maxVelocity[1] = maxV;

        float rawLimit = 315.0f;
        int finalLimit = (int)((rawLimit * d) + 0.5f);
        float minV = (finalLimit) / 1000.0f;
        this.minVelocity[0] = minV;
        this.minVelocity[1] = minV;

        this.mode = 1;
        this.maxScroll[0] = Float.MAX_VALUE;
        this.maxScroll[1] = Float.MAX_VALUE;
        // The edge band is 20 percent of the view's size on each axis; maxScroll does not cap it.
        this.edgeRatio[0] = 0.2f;
        this.edgeRatio[1] = 0.2f;
        this.acceleration[0] = 0.001f;
        this.acceleration[1] = 0.001f;
        this.tapTimeoutMs = tapTimeout;
        this.scrollState.rampUpDuration = 500;
        this.scrollState.rampDownDuration = 500;
        this.scrollList = list;
    }
    public static float clamp(float n, float min, float max) {
        return n > max ? max : (n < min ? min : n);
    }
    /**
     * Example on axis 1 at density 2: a view 1000 tall gives a 200 band. A touch at y=50 gives
     * low=1-50/200=0.75 and rel2=0, so the ratio is -0.75 and squares to -0.5625. With a 1000
     * viewport, delta is 0.001*1000=1.0, so the magnitude 0.5625 is raised to minVel 0.63 and the
     * result is -0.63.
     */
    public final float computeScrollDelta(int axis, float mainPos, float viewSize, float viewportSize) {
        float rel;
        float maxScrollVal = clamp(edgeRatio[axis] * viewSize, 0.0f, maxScroll[axis]);
        float low = computeEdgeRatio(mainPos, maxScrollVal);
        float rel2 = computeEdgeRatio(viewSize - mainPos, maxScrollVal);
        float effectiveReason = rel2 - low;

        // The interpolator is applied to the magnitude only, so the sign still says which edge is
        // nearer: negative toward the start edge, positive toward the far edge.
        if (effectiveReason < 0.0f) {
            rel = -interpolator.getInterpolation(-effectiveReason);
            rel = clamp(rel, -1.0f, 1.0f);
        } else if (effectiveReason > 0.0f) {
            rel = interpolator.getInterpolation(effectiveReason);
            rel = clamp(rel, -1.0f, 1.0f);
        } else {
            rel = 0.0f;
        }

        if (rel == 0.0f) {
            return 0.0f;
        }

        float acc = acceleration[axis];
        float minVel = minVelocity[axis];
        float maxVel = maxVelocity[axis];
        // Speed grows with the viewport size. The clamp keeps any nonzero magnitude between minVel
        // and maxVel, so even a touch at the inner edge of the band scrolls at minVel.
        float delta = acc * viewportSize;

        return (rel > 0.0f)
                ? clamp(rel * delta, minVel, maxVel)
                : -clamp(-rel * delta, minVel, maxVel);
    }
    /**
     * Returns 1 at the view's edge, falling linearly to 0 at the inner end of the band; positions
     * beyond the band give 0.
     */
    public final float computeEdgeRatio(float pos, float edge) {
        // A zero band returns 0 before the division below.
        if (edge != 0.0f) {
            if (mode == 0 || mode == 1) {
                if (pos < edge) {
                    if (pos >= 0.0f) {
                        return 1.0f - (pos / edge);
                    }
                    // A negative position means the finger has left the view past this edge; full
                    // speed is kept there only while a scroll is already running in mode 1.
                    if (scrolling && mode == 1) {
                        return 1.0f;
                    }
                }

            } else if (mode == 2 && pos < 0.0f) {
                return pos / (-edge);
            }
        }
        return 0.0f;
    }

    /**
     * Called on up or cancel. If a scroll was requested, it only clears scrolling. Otherwise it
     * stores the ramp-down start time and the value reached at that moment in scrollState.
     */
    public final void updateScrollState() {
        if (scrollRequested) {
            scrolling = false;
        } else {
            ScrollAnimation scroller = scrollState;
            long now = AnimationUtils.currentAnimationTimeMillis();
            int elapsed = (int) (now - scroller.startTime);
            int rampDown = scroller.rampDownDuration;
            // Elapsed time is clamped to the range 0 to rampDownDuration, so the ramp-down never
            // lasts longer than the ramp-up that preceded it.
            scroller.effectiveRampDown = elapsed > rampDown ? rampDown : elapsed < 0 ? 0 : elapsed;
            scroller.stopValue = scroller.getValueAt(now);
            scroller.stopTime = now;
        }
    }

    public final boolean canScrollFurther() {
        ScrollAnimation scrollState = this.scrollState;
        float dy = scrollState.targetVelocityY;
        float absDy = Math.abs(dy);
        // dy/|dy| gives +1 or -1; when dy is 0 it is 0/0, which is NaN, and the int cast turns NaN
        // into 0.
        int direction = (int) (dy / absDy);
        Math.abs(scrollState.targetVelocityX);
        if (direction == 0) {
            return false;
        }

        AutoScrollListView view = this.scrollList;

        ListView listView = view;
        int count = listView.getCount();
        // An empty list cannot scroll in either direction.
        if (count == 0) {
            return false;
        }
        int childCount = listView.getChildCount();
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        if (direction > 0) {
            // If the position after the last visible child is still below count, unseen items
            // remain below; otherwise the last child must extend past the list's bottom.
            int lastVisibleChild = firstVisiblePosition + childCount;
            if (lastVisibleChild < count) {
                return true;
            }
            View lastChild = listView.getChildAt(childCount - 1);
            return lastChild.getBottom() > listView.getHeight();
        }
        if (direction < 0) {
            // At position 0 the list can only move up if the first child is partly hidden above
            // the top.
            if (firstVisiblePosition <= 0) {
                View firstChild = listView.getChildAt(0);
                return firstChild.getTop() < 0;
            }
            return true;
        }
        return false;
    }
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (!enabled) {
            return false;
        }

        // Action codes: 0 is down, 1 is up, 2 is move and 3 is cancel.
        switch (event.getActionMasked()) {
            case 0:
                touching = true;
                posted = false;
                break;
            case 1:
            case 3:
                updateScrollState();
                return false;
            case 2:
                break;
            default:
                return false;
        }

        float normalizedX = event.getX();
        float viewWidth = v.getWidth();
        float listW = listView.getWidth();

        // vY holds the horizontal (axis 0) velocity, computed from the x coordinate against the
        // view width and the list width.
        float vY = computeScrollDelta(0, normalizedX, viewWidth, listW);

        float viewY = event.getY();
        float viewH = v.getHeight();
        float listH = listView.getHeight();

        float finalVal = computeScrollDelta(1, viewY, viewH, listH);

        scrollState.targetVelocityX = vY;
        scrollState.targetVelocityY = finalVal;
        // Only the vertical target decides whether to start; the horizontal value is stored but
        // not checked here.
        boolean isShouldFade = !scrolling && canScrollFurther();

        if (isShouldFade) {
            // Created on the first start and reused for later gestures.
            if (scrollRunnable == null) {
                scrollRunnable = new BottomSheetRunnable(this, 3);
            }

            scrolling = true;
            // While scrollRequested is true, a following up or cancel only clears scrolling
            // instead of recording a ramp-down.
            scrollRequested = true;

            int delay = tapTimeoutMs;
            // The first start after a down is posted on the list's animation timeline after
            // tapTimeoutMs. Once posted is true, or when the delay is zero or less, the runnable
            // runs at once on this thread.
            if (posted || delay <= 0) {
                scrollRunnable.run();
            } else {
                BottomSheetRunnable action = scrollRunnable;
                // reading this field initializes the view helper class before posting
                WeakHashMap<?, ?> viewMap = e44.a;
                listView.postOnAnimationDelayed(action, delay);
            }

            posted = true;
        }
        return false;
    }
}
