/*
 * Runnable that carries out one layout or animation step on a ControlsLayoutManager, chosen by
 * kind. Kind 0 refreshes, 1 applies or lifts minimal mode on the background, time bar and buttons,
 * and 2 moves controls between the basic bar and the overflow bar to fit the available width.
 * Kinds 3 to 5 start the bar animators, and any other kind sets the UX state to 2. Every step
 * reads and changes the manager's views, so it has to run on the UI thread.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.belrotro.sangfy.R;

import java.util.ArrayList;

public final class PlayerControlsRunnable implements Runnable {
    /**
     * Selects the step to run; any value above 5 lands in the default branch.
     */
    public final int kind;
    public final ControlsLayoutManager owner;

    public PlayerControlsRunnable(ControlsLayoutManager manager, int i) {
        this.kind = i;
        this.owner = manager;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                this.owner.refresh();
                break;
            case 1:
                ControlsLayoutManager manager = this.owner;
                View background = manager.controlsBackground;
                if (background != null) {
                    // In minimal mode the background is VISIBLE. Otherwise it is INVISIBLE,
                    // which keeps its layout space.
                    background.setVisibility(manager.isMinimalMode ? View.VISIBLE : View.INVISIBLE);
                }
                View progressView = manager.timeBar;
                if (progressView != null) {
                    int dimensionPixelSize = manager.controlView.getResources().getDimensionPixelSize(R.dimen.exo_styled_progress_margin_bottom);
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) progressView.getLayoutParams();
                    if (marginLayoutParams != null) {
                        // Minimal mode drops the bottom margin to 0; otherwise the
                        // exo_styled_progress_margin_bottom dimension is restored.
                        marginLayoutParams.bottomMargin = manager.isMinimalMode ? 0 : dimensionPixelSize;
                        // setLayoutParams is called again so the changed margin leads to a new
                        // layout.
                        progressView.setLayoutParams(marginLayoutParams);
                    }
                    if (progressView instanceof ScrubbingTimeBar) {
                        ScrubbingTimeBar timeBar = (ScrubbingTimeBar) progressView;
                        boolean minimalMode = manager.isMinimalMode;
                        Rect rect = timeBar.seekBounds;
                        // Minimal mode hides and disables the scrubber, and a running scrubber
                        // animation is cancelled first so it cannot overwrite the scale that is
                        // set here.
                        if (minimalMode) {
                            ValueAnimator valueAnimator = timeBar.scrubberAnimator;
                            if (valueAnimator.isStarted()) {
                                valueAnimator.cancel();
                            }
                            timeBar.scrubberDisabled = true;
                            timeBar.scrubberScale = 0.0f;
                            // Only seekBounds is invalidated, which limits the redraw to the bar's
                            // area.
                            timeBar.invalidate(rect);
                        } else {
                            // Outside minimal mode, uxState 1 keeps the scrubber enabled but at
                            // scale 0, state 3 leaves the bar untouched, and any other state shows
                            // it at full scale 1.
                            int uxState = manager.uxState;
                            if (uxState == 1) {
                                ValueAnimator valueAnimator2 = timeBar.scrubberAnimator;
                                if (valueAnimator2.isStarted()) {
                                    valueAnimator2.cancel();
                                }
                                timeBar.scrubberDisabled = false;
                                timeBar.scrubberScale = 0.0f;
                                timeBar.invalidate(rect);
                            } else if (uxState != 3) {
                                ValueAnimator valueAnimator4 = timeBar.scrubberAnimator;
                                if (valueAnimator4.isStarted()) {
                                    valueAnimator4.cancel();
                                }
                                timeBar.scrubberDisabled = false;
                                timeBar.scrubberScale = 1.0f;
                                timeBar.invalidate(rect);
                            }
                        }
                    }
                }
                // Buttons flagged by shouldHideInMinimalMode become INVISIBLE in minimal mode, and
                // every listed button turns VISIBLE otherwise, so leaving minimal mode brings them
                // all back.
                for (View buttonView : manager.shownButtons) {
                    buttonView.setVisibility(manager.isMinimalMode && ControlsLayoutManager.shouldHideInMinimalMode(buttonView) ? View.INVISIBLE : View.VISIBLE);
                }
                break;
            case 2:
                ControlsLayoutManager layoutManager = this.owner;
                ViewGroup basicControls = layoutManager.basicControls;
                // Both bars are needed; if either is null this step does nothing.
                if (basicControls != null && layoutManager.extraControls != null) {
                    // The available width is the control view's width minus its left and right
                    // padding: 1080 wide with 24 on each side gives 1032.
                    int width = layoutManager.controlView.getWidth() - layoutManager.controlView.getPaddingLeft();
                    int availableWidth = width - layoutManager.controlView.getPaddingRight();
                    // Move every extra control except the last one back into the basic bar.
                    while (layoutManager.extraControls.getChildCount() > 1) {
                        ViewGroup extraControls = layoutManager.extraControls;
                        // Index count minus 2 takes the child just before the last one. Each moved
                        // view goes to the front of basicControls, so the moved views keep their
                        // original order.
                        int childIndex = extraControls.getChildCount() - 2;
                        View childAt = extraControls.getChildAt(childIndex);
                        extraControls.removeViewAt(childIndex);
                        basicControls.addView(childAt, 0);
                    }
                    View overflowButton = layoutManager.overflowShowButton;
                    if (overflowButton != null) {
                        // The overflow button starts hidden and is shown again only if the
                        // controls do not fit.
                        overflowButton.setVisibility(View.GONE);
                    }
                    // The required width adds up the time view and every basic child except the
                    // last one, each including its margins.
                    int requiredWidth = ControlsLayoutManager.getWidthWithMargins(layoutManager.timeView) + 0;
                    ViewGroup controlsGroup = layoutManager.basicControls;
                    // The last child of basicControls is never counted here or moved to the
                    // overflow bar.
                    int movableCount = controlsGroup.getChildCount() - 1;
                    for (int index = 0; index < movableCount; index++) {
                        requiredWidth += ControlsLayoutManager.getWidthWithMargins(controlsGroup.getChildAt(index));
                    }
                    if (requiredWidth > availableWidth) {
                        if (overflowButton != null) {
                            overflowButton.setVisibility(View.VISIBLE);
                            // The overflow button's own width is added, so there has to be room
                            // for it too once it appears.
                            requiredWidth += ControlsLayoutManager.getWidthWithMargins(overflowButton);
                        }
                        ArrayList arrayList = new ArrayList();
                        // Children are taken from the front, subtracting each width until the rest
                        // fits: with 1000 available, 1150 required and children 100 wide, two are
                        // moved (1150, 1050, 950).
                        for (int index = 0; index < movableCount; index++) {
                            View childAt2 = controlsGroup.getChildAt(index);
                            requiredWidth -= ControlsLayoutManager.getWidthWithMargins(childAt2);
                            arrayList.add(childAt2);
                            if (requiredWidth <= availableWidth) {
                                break;
                            }
                        }
                        if (!arrayList.isEmpty()) {
                            // The picked views are exactly the first n children, so removeViews(0,
                            // n) detaches them; a view still attached to a parent could not be
                            // added to another group.
                            controlsGroup.removeViews(0, arrayList.size());
                            for (int index = 0; index < arrayList.size(); index++) {
                                ViewGroup targetGroup = layoutManager.extraControls;
                                // Each moved view goes in before the last child of extraControls,
                                // so that child stays at the end and the moved views keep their
                                // order.
                                targetGroup.addView((View) arrayList.get(index), targetGroup.getChildCount() - 1);
                            }
                        }
                    } else {
                        // The show animator is cancelled before the hide animator starts, so the
                        // two never run together; a hide already running is left alone.
                        View scrollView = layoutManager.extraControlsScrollView;
                        // Only an overflow panel that is VISIBLE is hidden; a null or already
                        // hidden panel is left as it is.
                        if (scrollView != null && scrollView.getVisibility() == View.VISIBLE) {
                            ValueAnimator hideAnimator = layoutManager.overflowHideAnimator;
                            if (!hideAnimator.isStarted()) {
                                layoutManager.overflowShowAnimator.cancel();
                                hideAnimator.start();
                            }
                        }
                    }
                }
                break;
            case 3:
                // Kind 3 starts the main bar animator, and kind 4 below starts the progress bar
                // animator.
                this.owner.mainBarAnimator.start();
                break;
            case 4:
                this.owner.progressBarAnimator.start();
                break;
            case 5:
                ControlsLayoutManager animationManager = this.owner;
                animationManager.allBarsAnimator.start();
                // After all bars start animating, the manager's delayedAction is scheduled through
                // postDelayedAction to run 2000 ms later.
                animationManager.postDelayedAction(animationManager.delayedAction, 2000L);
                break;
            default:
                // Any kind other than 0 to 5 moves the UX state to 2 through setUxState.
                this.owner.setUxState(2);
                break;
        }
    }
}
