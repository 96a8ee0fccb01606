/*
 * Drives a window insets animation frame by frame from a ValueAnimator. Each update pushes the
 * animator's fraction into the controller and reads back its interpolated fraction. It then builds
 * an insets set that mixes start and end values for the types in typesMask and keeps start values
 * for the rest. Finally it dispatches that progress to the view, with the controller as the only
 * animation.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.animation.PathInterpolator;

import java.util.Collections;
import java.util.List;

public final class InsetsAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {

  public final AnimationWrapper controller;
  public final InsetsSet startInsets;
  public final InsetsSet endInsets;
  /**
   * Bit flags of the inset types to animate, one bit per type from 1 to 256.
   */
  public final int typesMask;
  public final View view;

  @Override
  public final void onAnimationUpdate(ValueAnimator animation) {
    float animatedFraction = animation.getAnimatedFraction();
    AnimationWrapper controller = this.controller;
    controller.impl.setFraction(animatedFraction);
    float insetsFraction = controller.impl.getInterpolatedFraction();
    // Read for its class-loading side effect only.
    PathInterpolator interpolator = WindowInsetsUtil.DEFAULT_INTERPOLATOR;
    // Picks the builder for the running API level (30 and up, 29, or older); each one starts from
    // startInsets.
    InsetsBuilder builder = Build.VERSION.SDK_INT >= 30 ? (InsetsBuilder)(new Api30InsetsBuilder(this.startInsets)) : (Build.VERSION.SDK_INT >= 29 ? (InsetsBuilder)(new Api29InsetsBuilder(this.startInsets)) : (InsetsBuilder)(new LegacyInsetsBuilder(this.startInsets)));

      // Visits the nine single-bit types 1, 2, 4 and so on up to 256.
      for(int type = 1; type <= 256; type <<= 1) {
         InsetsSnapshot startSnapshot = this.startInsets.snapshot;
         if ((this.typesMask & type) == 0) {
            builder.setInsets(type, startSnapshot.getInsets(type));
         } else {
            InsetsValue startValue = startSnapshot.getInsets(type);
            InsetsValue endValue = this.endInsets.snapshot.getInsets(type);
            // Each side passed on is (start - end) * (1 - fraction), rounded by adding 0.5 and
            // truncating. A top going from 100 to 0 at fraction 0.25 gives 75. Negative amounts
            // truncate toward zero, so -2.7 becomes -2.
            float left = startValue.bounds - endValue.bounds;
            float remaining = 1.0F - insetsFraction;
            builder.setInsets(type, InsetsSet.inset(startValue,
                    (int) (left * remaining + 0.5),
                    (int) ((startValue.top - endValue.top) * remaining + 0.5),
                    (int) ((startValue.right - endValue.right) * remaining + 0.5),
                    (int) ((startValue.bottom - endValue.bottom) * remaining + 0.5)));
         }
      }

      InsetsSet newInsets = builder.build();
      // The controller is sent as a one-element list.
      List list = Collections.singletonList(controller);
      WindowInsetsUtil.dispatchProgress(this.view, newInsets, list);
   }

   public InsetsAnimationUpdater(AnimationWrapper controller, InsetsSet startInsets, InsetsSet endInsets, int typesMask, View view) {
      super();
      this.controller = controller;
      this.startInsets = startInsets;
      this.endInsets = endInsets;
      this.typesMask = typesMask;
      this.view = view;
   }
}
