/*
 * Casts the dialog to BottomSheetDialog, so it suits only bottom sheets, and expands the sheet on
 * every show, not just the first.
 */
package unnamed;

import android.content.DialogInterface;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/** The feed's comments sheet opens fully expanded. */
public final class DialogShowListener implements DialogInterface.OnShowListener {
    @Override
    public final void onShow(DialogInterface dialogInterface) {
        BottomSheetBehavior behavior = ((BottomSheetDialog) dialogInterface).getBehavior();
        // With the collapsed state skipped, dragging the sheet down hides it instead of stopping
        // halfway.
        behavior.setSkipCollapsed(true);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
