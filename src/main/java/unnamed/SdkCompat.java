/*
 * Thin static wrappers over platform calls that exist only on newer Android releases: SDK
 * extension versions, window insets and inset animations, and process exit history. Each forwards
 * its arguments unchanged, so callers must check the device's API level first, because the wrapped
 * classes are missing on older releases.
 */
package unnamed;

import android.app.ActivityManager;
import android.graphics.Insets;
import android.os.ext.SdkExtensions;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

import java.util.List;

public abstract class SdkCompat {

    public static int getAdServicesExtensionVersion() {
        return SdkExtensions.getExtensionVersion(1_000_000);
    }

    public static int getExtensionVersion30() {
        return SdkExtensions.getExtensionVersion(30);
    }

    public static void noOp() {
    }

    public static void setInsets(WindowInsets.Builder builder, int type, Insets insets) {
        builder.setInsets(type, insets);
    }

    public static WindowInsetsAnimation.Bounds createBounds(Insets lower, Insets upper) {
        return new WindowInsetsAnimation.Bounds(lower, upper);
    }

    public static WindowInsetsAnimation createAnimation(
            int typeMask,
            Interpolator interpolator,
            long durationMillis
    ) {
        return new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
    }

    public static List getProcessExitReasons(ActivityManager manager) {
        // A null package, pid 0 and limit 0 ask for every recorded exit of the calling app's own
        // package.
        return manager.getHistoricalProcessExitReasons(null, 0, 0);
    }
}
