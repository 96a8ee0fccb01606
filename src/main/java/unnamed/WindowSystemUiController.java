/*
 * Controls system bar appearance on a window by editing the decor view's system UI visibility bits
 * and some window flags. addSystemUiFlags and clearSystemUiFlags change only the given bits and
 * leave the others as they are. The setters and query work on the same bits, so
 * isAppearanceLightStatusBars reports what setAppearanceLightStatusBars last set on that decor
 * view.
 */
package unnamed;

import android.view.View;
import android.view.Window;

public final class WindowSystemUiController extends Preconditions2 {
    public final Window window;
    public final ActivityHolder host;

    public WindowSystemUiController(Window window, ActivityHolder activityHolder) {
        this.window = window;
        this.host = activityHolder;
    }

    @Override
    public final boolean isAppearanceLightStatusBars() {
        // Tests the same bit that setAppearanceLightStatusBars sets and clears.
        return (this.window.getDecorView().getSystemUiVisibility() & 8192) != 0;
    }

    @Override
    public final void setAppearanceLightNavigationBars(boolean darkIcons) {
        if (darkIcons) {
            Window window = this.window;
            // The true branch also changes window flags: it clears one flag and sets the top bit
            // before setting the decor bit. The false branch only clears the decor bit and leaves
            // the window flags as they are.
            window.clearFlags(134217728);
            window.addFlags(Integer.MIN_VALUE);
            addSystemUiFlags(16);
        } else {
            clearSystemUiFlags(16);
        }
    }

    @Override
    public final void setAppearanceLightStatusBars(boolean darkIcons) {
        if (darkIcons) {
            Window window = this.window;
            window.clearFlags(67108864);
            window.addFlags(Integer.MIN_VALUE);
            addSystemUiFlags(8192);
        } else {
            clearSystemUiFlags(8192);
        }
    }

    @Override
    public final void showTransientBars() {
        // Replaces one visibility bit with another; all other bits are kept.
        clearSystemUiFlags(2048);
        addSystemUiFlags(4096);
    }

    public final void addSystemUiFlags(int flags) {
        View decorView = this.window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | flags);
    }

    public final void clearSystemUiFlags(int flags) {
        View decorView = this.window.getDecorView();
        // Clears only the given bits. For example, a current value of 8208 with flags 16 gives
        // 8192.
        decorView.setSystemUiVisibility((~flags) & decorView.getSystemUiVisibility());
    }

    @Override
    public final void hideNavigationBars() {
        // i takes the values 1, 2, 4, up to 256, and the mask 2 matches only i == 2. So only
        // addSystemUiFlags(2) ever runs, and the i == 1 and i == 8 branches are never reached
        // here.
        for (int i = 1; i <= 256; i <<= 1) {
            if ((2 & i) != 0) {
                if (i != 1) {
                    if (i == 2) {
                        addSystemUiFlags(2);
                    } else if (i == 8) {
                        ((ImeControllerImpl) this.host.impl).hide();
                    }
                } else {
                    addSystemUiFlags(4);
                }
            }
        }
    }
}
