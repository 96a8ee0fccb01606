/*
 * Reports a failed settings write to the user as a short toast built from the exception's message.
 */
package unnamed;

import android.widget.Toast;

import com.belrotro.sangfy.ui.profile.SettingsActivity;
import com.google.android.gms.tasks.OnFailureListener;

/** A settings save failed (kind 0: the discovery settings sheet). */
public final class SettingsFailureListener implements OnFailureListener {
    public final SettingsActivity activity;
    public final int kind;

    public SettingsFailureListener(SettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onFailure(Exception e) {
        // The activity serves as the toast's context, and a null exception message is joined into
        // the text as the word null.
        Toast.makeText(this.activity, "Failed to save discovery settings: " + e.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
