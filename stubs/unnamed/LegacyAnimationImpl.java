// Stand-in for androidx.core's WindowInsetsAnimationCompat.Impl21 (library insides merged into AnimationWrapper); plain.
package unnamed;

import android.view.animation.Interpolator;

public class LegacyAnimationImpl extends InterpolatorBridge {
    public LegacyAnimationImpl(int typeMask, Interpolator interpolator, long durationMillis) {
        super(typeMask, interpolator, durationMillis);
    }
}
