/*
 * Commits one edit-profile choice. The value in selected[0] is stored in the activity field that
 * kind picks, shown in that section's value view and saved with saveProfileField. A toast then
 * confirms it and the dialog closes. selected is a one-element holder read at click time, so it
 * carries the last value written into it before Done is tapped.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belrotro.sangfy.ui.profile.EditProfileActivity;

/**
 * Done button of the edit-profile choice sections: 0 gender, 1 orientation, 2 date of birth.
 * Keeps the chosen value on the screen, saves it with saveProfileField and closes the dialog.
 */
public final class SaveClickListener implements View.OnClickListener {
    public final EditProfileActivity activity;
    public final String[] selected;
    public final Dialog dialog;
    public final int kind;

    public SaveClickListener(EditProfileActivity activity, String[] selected, Dialog dialog, int kind) {
        this.activity = activity;
        this.selected = selected;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        String value = selected[0];
        String field;
        String label;
        TextView valueView;
        switch (kind) {
            case 0:
                activity.gender = value;
                field = "gender";
                label = "Gender";
                valueView = activity.genderValueView;
                break;
            case 1:
                activity.orientation = value;
                field = "orientation";
                label = "Orientation";
                valueView = activity.orientationValueView;
                break;
            // Every kind other than 0 and 1 lands here, so date of birth is the catch-all branch.
            default:
                activity.birthDate = value;
                field = "dateOfBirth";
                label = "Date of birth";
                valueView = activity.birthdayValueView;
                break;
        }
        // A missing value view is skipped, but the value is still stored and saved.
        if (valueView != null) valueView.setText(value);
        // The value is passed first, then the field name; for example, kind 1 saves the value
        // under "orientation".
        activity.saveProfileField(value, field);
        Toast.makeText(activity, label + " updated ✨", Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }
}
