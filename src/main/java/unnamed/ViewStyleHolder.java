/*
 * Base for classes that animate a view. The constructor reads an easing curve and three motion
 * durations from the theme of the view's context once, keeping them in final fields beside an
 * assignable listener.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.View;

import androidx.core.view.animation.PathInterpolatorCompat;

import com.belrotro.sangfy.R;

public abstract class ViewStyleHolder {

  public Listener listener;

  public final TimeInterpolator interpolator;

  public final int mediumDuration;

  public final int shortDuration3;

  public final int shortDuration2;

  public final View view;

  public ViewStyleHolder(View view) {
    this.view = view;

    Context context = view.getContext();
    // Each attribute is resolved with a default beside it: the decelerating curve (0,0,0,1), then
    // 300, 150 and 100 for the durations.
    interpolator =
        ThemeUtils.resolveInterpolator(
            context,
            R.attr.motionEasingStandardDecelerateInterpolator,
            PathInterpolatorCompat.create(0.0f, 0.0f, 0.0f, 1.0f));
    mediumDuration = ThemeUtils.resolveInt(context, R.attr.motionDurationMedium2, 300);
    shortDuration3 = ThemeUtils.resolveInt(context, R.attr.motionDurationShort3, 150);
    shortDuration2 = ThemeUtils.resolveInt(context, R.attr.motionDurationShort2, 100);
  }
}
