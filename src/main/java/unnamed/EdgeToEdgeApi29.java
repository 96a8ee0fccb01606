package unnamed;

import android.view.View;
import android.view.Window;

/**
 * Edge-to-edge bars on API 29: as the base, and the platform's contrast scrim stays on the
 * navigation bar only.
 */
public class EdgeToEdgeApi29 extends SystemBarStyler {
    @Override
    public void applySystemBarStyles(SystemBarStyle statusBarStyle, SystemBarStyle navBarStyle, Window window, View view, boolean isDarkStatusBar, boolean isDarkNavBar) {
        super.applySystemBarStyles(statusBarStyle, navBarStyle, window, view, isDarkStatusBar, isDarkNavBar);
        ApiCompat.disableStatusBarContrast(window);
        ApiCompat.enforceNavBarContrast(window);
    }
}
