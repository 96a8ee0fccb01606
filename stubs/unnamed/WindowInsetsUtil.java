// Stand-in for androidx core's WindowInsetsAnimationCompat.Impl21 statics (library insides merged into InsetsAnimationUpdater); plain.
package unnamed;

import android.view.View;
import android.view.animation.PathInterpolator;

import java.util.List;

public final class WindowInsetsUtil {
    public static final PathInterpolator DEFAULT_INTERPOLATOR = null;

    private WindowInsetsUtil() {
    }

    /** No insets-animation callback is registered on any view here, so there is none to notify. */
    public static void dispatchProgress(View view, InsetsSet insets, List<AnimationWrapper> runningAnimations) {
    }
}
