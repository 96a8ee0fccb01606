/*
 * Forwards to Window.setDecorFitsSystemWindows, a platform method available from API level 30.
 */
package unnamed;

import android.view.Window;

public abstract class WindowFitsHelper {

    public static void setDecorFitsSystemWindows(Window w, boolean isFitSystemWindow) {
        w.setDecorFitsSystemWindows(isFitSystemWindow);
    }
}
