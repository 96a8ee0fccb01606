/*
 * Static wrappers around platform calls that set system bar appearance and behaviour and fetch
 * past process exit reasons.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.view.WindowInsetsController;

import java.util.List;

public abstract class WindowInsetsControllerHelper {
    /**
     * Mask 16 covers the light navigation bar bit; a value of 0 clears that bit alone and leaves
     * the other appearance bits unchanged.
     */
    public static void clearLightNavigationBar(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(0, 16);
    }

    public static void setSwipeTransientBars(WindowInsetsController controller) {
        // Behaviour 2 lets a swipe show hidden system bars for a short time.
        controller.setSystemBarsBehavior(2);
    }

    public static List getHistoricalExitReasons(ActivityManager activityManager, String packageName, int maxNum) {
        // Process id 0 requests records for every process of the package, at most maxNum of them.
        return activityManager.getHistoricalProcessExitReasons(packageName, 0, maxNum);
    }

    public static void getExitReason(ApplicationExitInfo applicationExitInfo) {
        applicationExitInfo.getReason();
    }

    public static void resetAppearance(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(0, 0);
    }

    /**
     * 8 is the light status bar bit; it is set here without changing the other appearance bits.
     */
    public static void setLightStatusBar(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(8, 8);
    }

    public static void clearLightStatusBar(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(0, 8);
    }

    public static void setLightNavigationBar(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(16, 16);
    }
}
