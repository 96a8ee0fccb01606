package unnamed;

import com.belrotro.sangfy.R;
import com.belrotro.sangfy.ui.profile.EditProfileActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * An option of the change-profile-picture sheet: closes the sheet, then kind 0 picks an image
 * from the gallery, 1 uses the male avatar preset and 2 the female one.
 */
public final class ProfilePictureOptionListener implements Runnable {
    public final EditProfileActivity activity;
    public final BottomSheetDialog dialog;
    public final int kind;

    public ProfilePictureOptionListener(EditProfileActivity activity, BottomSheetDialog dialog, int kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.dialog.dismiss();
        switch (this.kind) {
            case 0:
                this.activity.avatarPickLauncher.launch("image/*");
                return;
            case 1:
                this.activity.updateAvatar(R.drawable.avatar_male);
                return;
            default:
                this.activity.updateAvatar(R.drawable.avatar_female);
        }
    }
}
