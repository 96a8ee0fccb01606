/*
 * Runs one of three actions on a DialogFlag owner, chosen by mode. Mode 0 keeps the anchor view at
 * least the owner's offset above the window bottom by enlarging the anchor's bottom margin. Mode 1
 * dismisses the owner. Any other mode makes the anchor visible and animates it in, either with a
 * combined fade and scale or with a slide up from below, depending on the anchor's animation mode.
 * Mode 0 and the default branch do nothing when owner.anchor is null.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public final class PopupAnimationTask implements Runnable {
    public final int mode;
    public final DialogFlag owner;

    public PopupAnimationTask(DialogFlag owner, int i) {
        this.mode = i;
        this.owner = owner;
    }

    @Override
    public final void run() {
        DialogFlag owner = this.owner;
        int action = mode;
        switch (action) {
            case 0: {
                if (owner.anchor != null) {
                    final Context context = owner.context;
                    final int windowDimension = Preconditions3.windowDimension;
                    Rect bounds;
                    // getCurrentWindowMetrics needs API 30. Older releases fall back to the
                    // display's real size, which leaves the rect's left and top at 0.
                    if (Build.VERSION.SDK_INT >= 30) {
                        bounds = ((WindowManager)context.getSystemService("window")).getCurrentWindowMetrics().getBounds();
                    }
                    else {
                        final Display defaultDisplay = ((WindowManager)context.getSystemService("window")).getDefaultDisplay();
                        final Point point = new Point();
                        defaultDisplay.getRealSize(point);
                        bounds = new Rect();
                        bounds.right = point.x;
                        bounds.bottom = point.y;
                    }
                    final int height = bounds.height();
                    final View anchor = owner.anchor;
                    final int[] array = new int[2];
                    anchor.getLocationInWindow(array);
                    // Distance between the anchor's bottom edge and the bottom of the window
                    final int spaceBelow = height - (array[1] + anchor.getHeight()) + (int)anchor.getTranslationY();
                    final int offset = owner.offset;
                    // With an offset of 160 and 100 px below, the margin grows by 160 - 100 = 60,
                    // so the gap reaches the offset.
                    if (spaceBelow < offset) {
                        final ViewGroup.LayoutParams layoutParams = anchor.getLayoutParams();
                        // Without margin params there is no margin to adjust, so the method
                        // returns without recording currentOffset.
                        if (!(layoutParams instanceof ViewGroup.MarginLayoutParams)) {
                            final Logger logger = DialogFlag.LOGGER;
                            return;
                        }
                        owner.currentOffset = owner.offset;
                        final ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)layoutParams;
                        marginLayoutParams.bottomMargin = owner.currentOffset - spaceBelow + marginLayoutParams.bottomMargin;
                        // The new margin only takes effect on the next layout pass, which
                        // requestLayout schedules.
                        anchor.requestLayout();
                        return;
                    }
                    else {
                        // There is already enough room, so only the offset is recorded and the
                        // margin is left alone.
                        owner.currentOffset = offset;
                    }
                    break;
                }
                return;
            }
            case 1: {
                owner.dismiss();
                break;
            }
            default: {
                final View popup = owner.anchor;
                if (popup != null) {
                    if (popup.getParent() != null) {
                        owner.anchor.setVisibility(View.VISIBLE);
                    }
                    // In animation mode 1, alpha runs from 0 to 1 while scale runs from 0.8 to 1.
                    // Both animators share one AnimatorSet, so they start and end together over
                    // durationMs, and a type-3 PopupListener receives the set's events.
                    if (owner.anchor.getAnimationMode() == 1) {
                        final ValueAnimator fadeAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                        fadeAnimator.setInterpolator(owner.showInterpolator);
                        fadeAnimator.addUpdateListener(new AnimatorUpdater(owner, 0, (byte) 0));
                        final ValueAnimator scaleAnimator = ValueAnimator.ofFloat(0.8f, 1.0f);
                        scaleAnimator.setInterpolator(owner.scaleInterpolator);
                        scaleAnimator.addUpdateListener(new AnimatorUpdater(owner, 1, (byte) 0));
                        final AnimatorSet set = new AnimatorSet();
                        set.playTogether(fadeAnimator, scaleAnimator);
                        set.setDuration(owner.durationMs);
                        set.addListener(new PopupListener(owner, 3));
                        set.start();
                    }
                    else {
                        // The slide distance is the anchor's height plus any bottom margin, so the
                        // anchor starts fully below its resting place. For example, a 120 px
                        // anchor with a 16 px margin starts 136 px down and animates to 0.
                        int slideDistance = owner.anchor.getHeight();
                        final ViewGroup.LayoutParams popupParams = owner.anchor.getLayoutParams();
                        if (popupParams instanceof ViewGroup.MarginLayoutParams) {
                            slideDistance += ((ViewGroup.MarginLayoutParams)popupParams).bottomMargin;
                        }
                        owner.anchor.setTranslationY(slideDistance);
                        final ValueAnimator valueAnimator = new ValueAnimator();
                        valueAnimator.setIntValues(new int[] { slideDistance, 0 });
                        valueAnimator.setInterpolator(owner.hideInterpolator);
                        valueAnimator.setDuration(owner.hideDurationMs);
                        valueAnimator.addListener(new PopupListener(owner, 1));
                        valueAnimator.addUpdateListener(new AnimatorUpdater(owner, slideDistance));
                        valueAnimator.start();
                        return;
                    }
                    break;
                }
                return;
            }
        }
    }
}
