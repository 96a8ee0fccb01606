// Stand-in for material's BottomSheetDialog.EdgeToEdgeCallback (library insides merged into TaggedHandler); plain.
package unnamed;

import android.view.View;
import android.view.Window;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Both callbacks are empty here, while material's version re-pads the sheet for window insets as
 * it moves.
 */
public class SheetInsetsListener extends BottomSheetBehavior.BottomSheetCallback {
    public final View bottomSheet;
    public final InsetsSet insets;
    public Window window;

    public SheetInsetsListener(View bottomSheet, InsetsSet insets) {
        this.bottomSheet = bottomSheet;
        this.insets = insets;
    }

    public void attachToWindow(Window window) {
        this.window = window;
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
    }
}
