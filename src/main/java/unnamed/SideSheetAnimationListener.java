/*
 * Slides a side sheet's adjacent margin from its starting value down to zero. On each animator
 * frame it interpolates by the animated fraction, writes the result into the sheet's layout params
 * through the behavior, and asks the sheet to lay out again.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final SideSheetBehavior behavior;
    public final View val$sheet;
    public final int val$startMarginEnd;
    public final ViewGroup.MarginLayoutParams val$startSheetParams;

    public SideSheetAnimationListener(SideSheetBehavior sideSheetBehavior, ViewGroup.MarginLayoutParams marginLayoutParams, int i, View view) {
        this.behavior = sideSheetBehavior;
        this.val$startSheetParams = marginLayoutParams;
        this.val$startMarginEnd = i;
        this.val$sheet = view;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        com.google.android.material.sidesheet.SheetDelegate collectionPreconditions = this.behavior.a;
        ViewGroup.MarginLayoutParams marginLayoutParams = this.val$startSheetParams;
        float animatedFraction = valueAnimator.getAnimatedFraction();
        int i = this.val$startMarginEnd;
        // Example: a start margin of 40 at fraction 0.25 gives lerp(40, 0, 0.25) = 30. The
        // fraction already includes the animator's interpolator, so easing carries through to the
        // margin.
        collectionPreconditions.setAdjacentMargin(marginLayoutParams, com.google.android.material.animation.AnimationUtils.lerp(i, 0, animatedFraction));
        // Changing the params alone does not lay out the view again; without this call, the new
        // margin would show only at some later layout pass.
        this.val$sheet.requestLayout();
    }
}
