// Stand-in for androidx.core's WindowInsetsAnimationCompat.Impl30 (library insides merged into AnimationWrapper); plain: reads the platform animation.
package unnamed;

import android.view.WindowInsetsAnimation;

public class PlatformAnimationImpl extends InterpolatorBridge {
    public final WindowInsetsAnimation animation;

    public PlatformAnimationImpl(WindowInsetsAnimation animation) {
        super(animation.getTypeMask(), animation.getInterpolator(), animation.getDurationMillis());
        this.animation = animation;
    }

    @Override
    public void setFraction(float fraction) {
        animation.setFraction(fraction);
    }

    @Override
    public float getInterpolatedFraction() {
        return animation.getInterpolatedFraction();
    }
}
