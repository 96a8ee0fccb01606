/*
 * Picks an animation implementation by platform level: on API 30 and above it wraps a platform
 * animation made through SdkCompat, and on older levels it uses LegacyAnimationImpl with the same
 * int, interpolator and long arguments.
 */
package unnamed;

import android.os.Build;
import android.view.animation.Interpolator;

public final class AnimationWrapper {
    public InterpolatorBridge impl;

    public AnimationWrapper(int i, Interpolator interpolator, long j) {
        if (Build.VERSION.SDK_INT >= 30) {
            this.impl = new PlatformAnimationImpl(SdkCompat.createAnimation(i, interpolator, j));
        } else {
            this.impl = new LegacyAnimationImpl(i, interpolator, j);
        }
    }
}
