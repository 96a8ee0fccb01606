/*
 * Saves one edited profile text field from its dialog. kind picks the activity field, the
 * Firestore field name, the label, the value view and the placeholder. A shared tail then updates
 * the view, calls saveProfileField, shows a toast and dismisses the dialog. The activity field is
 * set before saveProfileField is called.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belrotro.sangfy.ui.profile.EditProfileActivity;

/**
 * Done button of a free-text section of the edit-profile dialog: 0 name, 1 location, 2 pronouns,
 * 3 bio, 4 link. Keeps the trimmed text on the screen, saves it with saveProfileField and closes
 * the dialog.
 */
public final class TextSaveClickListener implements View.OnClickListener {
    public final EditProfileActivity activity;
    public final EditText input;
    public final Dialog dialog;
    public final int kind;

    public TextSaveClickListener(EditProfileActivity activity, EditText input, Dialog dialog, int kind) {
        this.activity = activity;
        this.input = input;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        // A null Editable counts as empty text, and surrounding whitespace is dropped, so "  hi  "
        // is saved as "hi".
        String text = input.getText() != null ? input.getText().toString().trim() : "";
        String field;
        String label;
        TextView valueView;
        String placeholder;
        switch (kind) {
            case 0:
                activity.name = text;
                field = "displayName";
                label = "Name";
                valueView = activity.nameValueView;
                placeholder = "Add name";
                break;
            case 1:
                activity.location = text;
                field = "location";
                label = "Location";
                valueView = activity.locationValueView;
                placeholder = "Add location";
                break;
            case 2:
                activity.pronouns = text;
                field = "pronouns";
                label = "Pronouns";
                valueView = activity.pronounsValueView;
                placeholder = "Add pronouns";
                break;
            case 3:
                activity.bio = text;
                field = "bio";
                label = "Bio";
                valueView = activity.bioValueView;
                placeholder = "Add bio";
                break;
            // Any kind other than 0-3, including 4, edits the link.
            default:
                activity.website = text;
                field = "website";
                label = "Link";
                valueView = activity.websiteValueView;
                placeholder = "Add link";
                break;
        }
        // An empty entry shows the placeholder (clearing the bio shows "Add bio"), but the empty
        // string is still saved.
        if (valueView != null) valueView.setText(!text.isEmpty() ? text : placeholder);
        activity.saveProfileField(text, field);
        Toast.makeText(activity, label + " updated ✨", Toast.LENGTH_SHORT).show();
        // The dialog closes last, after the save call and the toast.
        dialog.dismiss();
    }
}
