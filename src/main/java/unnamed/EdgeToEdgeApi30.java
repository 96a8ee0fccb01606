package unnamed;

import android.view.Window;

/**
 * Edge-to-edge bars on API 30 and later: content is also drawn into the display cutout.
 */
public final class EdgeToEdgeApi30 extends EdgeToEdgeApi29 {
    @Override
    public final void applyWindowSettings(Window window) {
        // 3 is LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS.
        window.getAttributes().layoutInDisplayCutoutMode = 3;
    }
}
