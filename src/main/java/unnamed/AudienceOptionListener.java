package unnamed;

import android.view.View;

import com.belrotro.sangfy.ui.home.CreateStoryActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * The story audience sheet's options: mode 0 Everyone ("public"), 1 "followers", 2 "private".
 * Each stores the choice, updates the chip and the check marks, and closes the sheet.
 */
public final class AudienceOptionListener implements View.OnClickListener {
    public final int mode;
    public final CreateStoryActivity activity;
    public final CheckStateRunnable checkUpdater;
    public final BottomSheetDialog sheet;

    public AudienceOptionListener(CreateStoryActivity activity, CheckStateRunnable checkUpdater, BottomSheetDialog sheet, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.checkUpdater = checkUpdater;
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View view) {
        activity.audience = mode == 1 ? "followers" : mode == 2 ? "private" : "public";
        activity.updateAudienceLabel();
        checkUpdater.run();
        sheet.dismiss();
    }
}
