/*
 * Draws the app edge to edge and colours the status and navigation bars. On API 30 and above,
 * decor fitting is turned off through the window. Below that, layout flags are added to the view.
 * Each bar takes the dark or light colour of its style, and its icon appearance is set light
 * exactly when that bar is not dark.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;
import kotlin.jvm.internal.Intrinsics;

public class SystemBarStyler {
    public void applySystemBarStyles(SystemBarStyle statusBarStyle, SystemBarStyle navBarStyle, Window window, View view, boolean isDarkStatusBar, boolean isDarkNavBar) {
        Intrinsics.checkNotNullParameter(statusBarStyle, "statusBarStyle");
        Intrinsics.checkNotNullParameter(navBarStyle, "navigationBarStyle");
        Intrinsics.checkNotNullParameter(window, "window");
        Intrinsics.checkNotNullParameter(view, "view");
        if (Build.VERSION.SDK_INT >= 30) {
            WindowFitsHelper.setDecorFitsSystemWindows(window, false);
        } else {
            // LAYOUT_STABLE | LAYOUT_HIDE_NAVIGATION | LAYOUT_FULLSCREEN
            view.setSystemUiVisibility(view.getSystemUiVisibility() | 1792);
        }
        // A dark flag picks darkColor, otherwise lightColor.
        window.setStatusBarColor(isDarkStatusBar ? statusBarStyle.darkColor : statusBarStyle.lightColor);
        window.setNavigationBarColor(isDarkNavBar ? navBarStyle.darkColor : navBarStyle.lightColor);
        ActivityHolder activityHolder = new ActivityHolder(view);
        Preconditions2 controller;
        // The controller type follows the same API 30 split as the layout step above. Both
        // variants receive the appearance calls below.
        if (Build.VERSION.SDK_INT >= 30) {
            WindowInsetsControllerCompat insetsController = new WindowInsetsControllerCompat(window.getInsetsController(), activityHolder);
            insetsController.window = window;
            controller = insetsController;
        } else {
            WindowSystemUiController windowController = new WindowSystemUiController(window, activityHolder);
            controller = windowController;
        }
        // Light appearance, which means dark icons, is used on light bars, keeping icons readable
        // against the chosen colour.
        controller.setAppearanceLightStatusBars(!isDarkStatusBar);
        controller.setAppearanceLightNavigationBars(!isDarkNavBar);
    }

    public void applyWindowSettings(Window window) {
    }
}
