/*
 * Closes a bottom sheet dialog when a view is clicked, with one listener class shared by many call
 * sites that are told apart by an integer mode given at construction. Every path in onClick ends
 * by calling dismiss on the held dialog, including any mode above 17, which falls to the default
 * branch.
 */
package unnamed;

import android.view.View;

import com.belrotro.sangfy.ui.home.ViewStoryActivity;
import com.belrotro.sangfy.ui.profile.SettingsActivity;
import com.belrotro.sangfy.ui.profile.UserProfileActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Holds only two final fields and no other state, so one instance can be attached to several views
 * of the same sheet.
 */
public final class DialogDismissListener3 implements View.OnClickListener {
    /**
     * Must be non-null, because onClick calls dismiss on it without a check.
     */
    public final BottomSheetDialog host;
    /**
     * Picks the branch in onClick; only 0 through 17 have their own case, and any other number,
     * negatives included, goes to default.
     */
    public final int mode;

    public DialogDismissListener3(BottomSheetDialog bottomSheetDialog, int i) {
        this.mode = i;
        this.host = bottomSheetDialog;
    }

    @Override
    public final void onClick(View view) {
        BottomSheetDialog dismissableDialog = this.host;
        // Branches differ only in which activity constant they read before dismissing, and mode 12
        // reads none; each one returns right after dismiss, so no case falls through into the
        // next.
        switch (this.mode) {
            case 0:
                int i = SettingsActivity.NO_ACTION;
                dismissableDialog.dismiss();
                return;
            case 1:
                int i2 = SettingsActivity.NO_ACTION;
                dismissableDialog.dismiss();
                return;
            case 2:
                int i3 = SettingsActivity.NO_ACTION;
                dismissableDialog.dismiss();
                return;
            case 3:
                int i4 = SettingsActivity.NO_ACTION;
                dismissableDialog.dismiss();
                return;
            case 4:
                int i5 = SettingsActivity.NO_ACTION;
                dismissableDialog.dismiss();
                return;
            case 5:
                int i6 = SettingsActivity.NO_ACTION;
                dismissableDialog.dismiss();
                return;
            case 6:
                int i7 = SettingsActivity.NO_ACTION;
                dismissableDialog.dismiss();
                return;
            case 7:
                int i8 = SettingsActivity.NO_ACTION;
                dismissableDialog.dismiss();
                return;
            case 8:
                int i9 = SettingsActivity.NO_ACTION;
                dismissableDialog.dismiss();
                return;
            case 9:
                int i10 = SettingsActivity.NO_ACTION;
                dismissableDialog.dismiss();
                return;
            case 10:
                int i11 = SettingsActivity.NO_ACTION;
                dismissableDialog.dismiss();
                return;
            case 11:
                int i12 = SettingsActivity.NO_ACTION;
                dismissableDialog.dismiss();
                return;
            case 12:
                dismissableDialog.dismiss();
                return;
            case 13:
                int i13 = UserProfileActivity.NONE_FLAG;
                dismissableDialog.dismiss();
                return;
            case 14:
                int i14 = UserProfileActivity.NONE_FLAG;
                dismissableDialog.dismiss();
                return;
            case 15:
                int i15 = UserProfileActivity.NONE_FLAG;
                dismissableDialog.dismiss();
                return;
            case 16:
                int i16 = ViewStoryActivity.INITIAL_INDEX;
                dismissableDialog.dismiss();
                return;
            case 17:
                int i17 = ViewStoryActivity.INITIAL_INDEX;
                dismissableDialog.dismiss();
                return;
            default:
                int i18 = ViewStoryActivity.INITIAL_INDEX;
                dismissableDialog.dismiss();
                return;
        }
    }
}
