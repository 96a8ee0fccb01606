/*
 * Click handler for a suggested-username chip: it writes the chip's name into the input, sets the
 * shared availability flag, and brings the status text, the taken section and the save button into
 * the available state. Each view is null-checked, so the handler runs even when one of them is
 * missing.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belrotro.sangfy.R;
import com.belrotro.sangfy.ui.profile.EditProfileActivity;

/**
 * Edit profile's username dialog: a tapped suggestion chip (a name already checked as free) fills
 * the field and shows it as available, as a free typed name does (ProfileDataListener).
 */
public final class UsernameChipClickListener implements View.OnClickListener {
    public final EditProfileActivity activity;
    public final EditText input;
    public final String username;
    public final boolean[] available;
    public final TextView statusText;
    public final View takenSection;
    public final TextView saveButton;

    public UsernameChipClickListener(EditProfileActivity activity, EditText input, String username, boolean[] available,
                                     TextView statusText, View takenSection, TextView saveButton) {
        this.activity = activity;
        this.input = input;
        this.username = username;
        this.available = available;
        this.statusText = statusText;
        this.takenSection = takenSection;
        this.saveButton = saveButton;
    }

    @Override
    public final void onClick(View v) {
        if (input != null) {
            input.setText(username);
            // Placing the cursor at the name's length leaves it after the inserted text rather
            // than at the start.
            input.setSelection(username.length());
        }
        // available is a one-element array, so writing index 0 is how the result reaches whoever
        // holds the same array.
        available[0] = true;
        if (statusText != null) {
            FirestoreQueries.setStatusText("✓ @", username, " is available!", statusText);
            statusText.setTextColor(ContextCompat.getColor(activity, R.color.online_green));
        }
        if (takenSection != null) takenSection.setVisibility(View.GONE);
        if (saveButton != null) {
            saveButton.setEnabled(true);
            saveButton.setAlpha(1.0F);
        }
    }
}
