/*
 * Handles the clicks on the edit-profile screen with one listener class, where actionId picks the
 * behavior. Depending on actionId, a click opens a bottom sheet of profile-picture options,
 * launches the cover-image picker, opens one of the activity's edit dialogs or closes the
 * activity. Every branch works only through the EditProfileActivity passed in at construction.
 */
package unnamed;

import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotro.sangfy.R;
import com.belrotro.sangfy.ui.profile.EditProfileActivity;

import java.util.List;
import androidx.core.content.ContextCompat;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class EditProfileClickListener implements View.OnClickListener {
    public final EditProfileActivity activity;
    /**
     * Values 0–12 have distinct branches; any other value falls through to default and closes the
     * activity.
     */
    public final int actionId;

    public EditProfileClickListener(EditProfileActivity editProfileActivity, int actionId) {
        this.actionId = actionId;
        this.activity = editProfileActivity;
    }

    @Override
    public final void onClick(View view) {
        EditProfileActivity editProfileActivity = this.activity;
        switch (this.actionId) {
            case 0: {
                List interests = EditProfileActivity.INTERESTS;
                // Builds the picture-choice sheet in code: a vertical layout with a bold title and
                // three option rows.
                BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(editProfileActivity);
                LinearLayout linearLayout = new LinearLayout(editProfileActivity);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setBackgroundResource(R.drawable.bg_bottom_sheet);
                // setPadding takes raw pixels, so this spacing does not scale with screen density.
                linearLayout.setPadding(40, 40, 40, 60);
                TextView textView = new TextView(editProfileActivity);
                textView.setText("Change Profile Picture");
                textView.setTextColor(ContextCompat.getColor(editProfileActivity, R.color.text_white));
                textView.setTextSize(16.0f);
                textView.setTypeface(null, Typeface.BOLD);
                textView.setPadding(0, 0, 0, 30);
                linearLayout.addView(textView);
                // The three options share one dialog instance and pass indices 0, 1 and 2 to tell
                // ProfilePictureOptionListener which choice was made.
                linearLayout.addView(editProfileActivity.createOptionView("📷  Choose from Gallery", new ProfilePictureOptionListener(editProfileActivity, bottomSheetDialog, 0)));
                linearLayout.addView(editProfileActivity.createOptionView("👨  Use Male Avatar Preset", new ProfilePictureOptionListener(editProfileActivity, bottomSheetDialog, 1)));
                linearLayout.addView(editProfileActivity.createOptionView("👩  Use Female Avatar Preset", new ProfilePictureOptionListener(editProfileActivity, bottomSheetDialog, 2)));
                bottomSheetDialog.setContentView(linearLayout);
                bottomSheetDialog.show();
                return;
            }
            case 1:
                editProfileActivity.coverPickLauncher.launch("image/*");
                return;
            case 2: {
                List interests = EditProfileActivity.INTERESTS;
                // Actions 2–7 map to dialog numbers one lower, e.g. action 4 opens dialog 3.
                editProfileActivity.showEditDialog(1);
                return;
            }
            case 3: {
                List interests = EditProfileActivity.INTERESTS;
                editProfileActivity.showEditDialog(2);
                return;
            }
            case 4: {
                List interests = EditProfileActivity.INTERESTS;
                editProfileActivity.showEditDialog(3);
                return;
            }
            case 5: {
                List interests = EditProfileActivity.INTERESTS;
                editProfileActivity.showEditDialog(4);
                return;
            }
            case 6: {
                List interests = EditProfileActivity.INTERESTS;
                editProfileActivity.showEditDialog(5);
                return;
            }
            case 7: {
                List interests = EditProfileActivity.INTERESTS;
                editProfileActivity.showEditDialog(6);
                return;
            }
            case 8: {
                List interests = EditProfileActivity.INTERESTS;
                // Action 8 closes the screen, which shifts the remaining dialog numbers.
                editProfileActivity.finish();
                return;
            }
            case 9: {
                List interests = EditProfileActivity.INTERESTS;
                // Actions 9–12 map to dialog numbers two lower, e.g. action 9 opens dialog 7.
                editProfileActivity.showEditDialog(7);
                return;
            }
            case 10: {
                List interests = EditProfileActivity.INTERESTS;
                editProfileActivity.showEditDialog(8);
                return;
            }
            case 11: {
                List interests = EditProfileActivity.INTERESTS;
                editProfileActivity.showEditDialog(9);
                return;
            }
            case 12: {
                List interests = EditProfileActivity.INTERESTS;
                editProfileActivity.showEditDialog(10);
                return;
            }
            default: {
                List interests = EditProfileActivity.INTERESTS;
                editProfileActivity.finish();
                return;
            }
        }
    }
}
