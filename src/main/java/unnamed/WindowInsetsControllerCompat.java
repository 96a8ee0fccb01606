/*
 * Adapts a platform WindowInsetsController to the Preconditions2 interface. Light status and
 * navigation bar changes are written twice: to the decor view's legacy system UI flags when window
 * is set, and to the controller through WindowInsetsControllerHelper. The constructor sets only
 * the controller, so the flag writes are skipped until window is assigned.
 */
package unnamed;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

public final class WindowInsetsControllerCompat extends Preconditions2 {
    public Window window;

    public final WindowInsetsController insetsController;

    public WindowInsetsControllerCompat(WindowInsetsController controller,
            ActivityHolder activityHolder) {
        insetsController = controller;
    }

    @Override public final boolean isAppearanceLightStatusBars() {
        WindowInsetsController controller = insetsController;
        WindowInsetsControllerHelper.resetAppearance(controller);
        // The result comes from a single bit, value 8, of the controller's appearance mask.
        return (controller.getSystemBarsAppearance() & 8)
                != 0;
    }

    @Override
    public final void setAppearanceLightNavigationBars(boolean light) {
        Window window = this.window;
        WindowInsetsController controller = insetsController;
        // Setting ORs the bit in and clearing ANDs with its complement, so other flags survive:
        // -17 is ~0x10, and flags 0x2010 & -17 give 0x2000.
        if (light) {
            if (window != null) {
                View decorView = window.getDecorView();
                decorView.setSystemUiVisibility(
                        decorView.getSystemUiVisibility() | 0x10);
            }
            WindowInsetsControllerHelper.setLightNavigationBar(controller);
        } else {
            if (window != null) {
                View decorView = window.getDecorView();
                decorView.setSystemUiVisibility(
                        decorView.getSystemUiVisibility() & -17);
            }
            WindowInsetsControllerHelper.clearLightNavigationBar(controller);
        }
    }

    @Override public final void setAppearanceLightStatusBars(boolean light) {
        Window window = this.window;
        WindowInsetsController controller = insetsController;
        if (light) {
            if (window != null) {
                View decorView = window.getDecorView();
                decorView.setSystemUiVisibility(
                        decorView.getSystemUiVisibility() | 0x2000);
            }
            WindowInsetsControllerHelper.setLightStatusBar(controller);
        } else {
            if (window != null) {
                View decorView = window.getDecorView();
                // Likewise -8193 is ~0x2000 and clears only that bit, e.g. 0x2010 & -8193 = 0x10.
                decorView.setSystemUiVisibility(
                        decorView.getSystemUiVisibility() & -8193);
            }
            WindowInsetsControllerHelper.clearLightStatusBar(controller);
        }
    }

    @Override public final void showTransientBars() {
        WindowInsetsControllerHelper.setSwipeTransientBars(insetsController);
    }

    @Override public final void hideNavigationBars() {
        insetsController.hide(2);
    }
}
