// Stand-in for media3-ui's PlayerControlViewLayoutManager (library insides merged into PlayerControlsRunnable); plain.
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ControlsLayoutManager {
    public final View controlView;
    public View controlsBackground;
    public View timeBar;
    public View timeView;
    public ViewGroup basicControls;
    public ViewGroup extraControls;
    public View extraControlsScrollView;
    public View overflowShowButton;
    public final ArrayList<View> shownButtons = new ArrayList<>();
    public boolean isMinimalMode;
    public int uxState;
    public Runnable delayedAction;
    /** Whether the bars are to be shown once the running animation ends, and the step that shows them. */
    public boolean pendingHide;
    public PlayerControlsRunnable hideRunnable;
    public final ValueAnimator overflowShowAnimator = new ValueAnimator();
    public final ValueAnimator overflowHideAnimator = new ValueAnimator();
    public final AnimatorSet mainBarAnimator = new AnimatorSet();
    public final AnimatorSet progressBarAnimator = new AnimatorSet();
    public final AnimatorSet allBarsAnimator = new AnimatorSet();

    public ControlsLayoutManager(View controlView) {
        this.controlView = controlView;
    }

    /** The view's width plus its left and right margins; 0 for no view. */
    public static int getWidthWithMargins(View view) {
        if (view == null) {
            return 0;
        }
        int width = view.getWidth();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            width += margins.leftMargin + margins.rightMargin;
        }
        return width;
    }

    /** Whether the button hides in minimal mode; this stand-in hides none. */
    public static boolean shouldHideInMinimalMode(View view) {
        return false;
    }

    /** Re-applies the current state to the views; this stand-in has nothing to re-apply. */
    public void refresh() {
    }

    public void setUxState(int uxState) {
        this.uxState = uxState;
    }

    /** setUxState as AnimatorStateListener calls it. */
    public void updateState(int uxState) {
        setUxState(uxState);
    }

    public void postDelayedAction(Runnable action, long delayMs) {
        if (delayMs >= 0) {
            controlView.postDelayed(action, delayMs);
        }
    }
}
