/*
 * Runs one of two profile-screen jobs, chosen by mode. Mode 0 sizes the cover area to a fixed
 * aspect ratio and places the avatar across its lower edge. Any other mode rebinds the profile
 * state.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.belrotro.sangfy.R;
import com.belrotro.sangfy.ui.profile.UserProfileActivity;

public final class UserProfileLayoutTask implements Runnable {

    public final int mode;

    public final UserProfileActivity activity;

    public UserProfileLayoutTask(UserProfileActivity userProfileActivity, int mode) {
        this.mode = mode;
        this.activity = userProfileActivity;
    }

    @Override
    public final void run() {
        UserProfileActivity userProfileActivity = this.activity;
        switch (this.mode) {
            case 0:
                int width = userProfileActivity.coverBackdrop.getWidth();
                // The width is zero before layout and the activity may be closing, so nothing
                // changes unless both checks pass.
                if (width > 0 && !userProfileActivity.isFinishing()) {
                    // The height keeps a 315:851 height-to-width ratio. Example: a width of 1080
                    // gives 1080*315/851 = 399.76, rounded to 400.
                    int round = Math.round((((float) width) * ((float) 315)) / ((float) 851));
                    ViewGroup.LayoutParams layoutParams = userProfileActivity.coverBackdrop.getLayoutParams();
                    // Layout params are set again only when the height really changes, since
                    // setting them requests a new layout.
                    if (layoutParams != null && layoutParams.height != round) {
                        layoutParams.height = round;
                        userProfileActivity.coverBackdrop.setLayoutParams(layoutParams);
                    }
                    View findViewById = userProfileActivity.findViewById(R.id.viewCoverOverlay);
                    if (findViewById != null) {
                        ViewGroup.LayoutParams layoutParams2 = findViewById.getLayoutParams();
                        if (layoutParams2 != null && layoutParams2.height != round) {
                            layoutParams2.height = round;
                            findViewById.setLayoutParams(layoutParams2);
                        }
                    }
                    View findViewById2 = userProfileActivity.findViewById(R.id.avatarContainer);
                    if (findViewById2 != null) {
                        int height = findViewById2.getHeight();
                        // Before the avatar is measured its height reads 0, so 96dp converted by
                        // the display density is used instead, e.g. 288 px at density 3.
                        if (height <= 0) {
                            height = (int) (96.0f * userProfileActivity.getResources().getDisplayMetrics().density);
                        }
                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) findViewById2.getLayoutParams();
                        if (marginLayoutParams != null) {
                            // A top margin of the cover height minus half the avatar height
                            // centers the avatar on the cover's bottom edge. Example: 400 and 288
                            // give 256.
                            marginLayoutParams.topMargin = round - (height / 2);
                            findViewById2.setLayoutParams(marginLayoutParams);
                        }
                    }
                }
                break;
            default:
                int i = UserProfileActivity.NONE_FLAG;
                userProfileActivity.bindProfileState();
                break;
        }
    }
}
