// Stand-in for media3's Log helper (library insides merged into DispatchRunnable4); plain: writes to the Android log.
package unnamed;

import android.util.Log;

public class CollectionHelpers {
    /** kotlin's radix check (merged under the same R8 class): 2 to 36, else IllegalArgumentException. */
    public static int checkRadix(int radix) {
        if (radix < Character.MIN_RADIX || radix > Character.MAX_RADIX) {
            throw new IllegalArgumentException("radix " + radix + " was not in valid range 2..36");
        }
        return radix;
    }

    /** kotlin's coerceIn: value limited to min..max. */
    public static float coerceIn(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    public static void logError(String message, Throwable t) {
        Log.e("ExoPlayerImplInternal", message, t);
    }

    public static void logWarning(String message, Throwable t) {
        Log.w("ExoPlayerImplInternal", message, t);
    }
}
