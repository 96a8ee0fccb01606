/*
 * Runs the second step of an Account Center change once reauthentication has succeeded. Kind 1
 * hands the new e-mail to the activity. Any other kind updates the signed-in user's password, and
 * SuccessDispatcher2 handles that update's success.
 */
package unnamed;

import android.widget.TextView;
import android.widget.Toast;

import com.belrotro.sangfy.ui.profile.AccountCenterActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Account Center, after the current password was confirmed. Kind 0 sets the new password (value);
 * kind 1 changes the e-mail to value.
 */
public final class ReauthSuccessListener implements OnSuccessListener {
    public final AccountCenterActivity activity;
    public final String value;
    public final BottomSheetDialog dialog;
    public final TextView button;
    public final int kind;

    public ReauthSuccessListener(AccountCenterActivity activity, String value, BottomSheetDialog dialog, TextView button, int kind) {
        this.activity = activity;
        this.value = value;
        this.dialog = dialog;
        this.button = button;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object result) {
        // Only kind 1 takes the e-mail path; every other kind, not just 0, goes on to the password
        // update.
        if (kind == 1) {
            activity.reauthenticateAndUpdate(value, dialog, button);
            return;
        }
        // On failure the button is re-enabled with its password label so the user can try again.
        // The dialog is not dismissed on this path.
        activity.currentUser.updatePassword(value)
                .addOnSuccessListener(new SuccessDispatcher2(0, activity, dialog))
                .addOnFailureListener(e -> {
                    button.setEnabled(true);
                    button.setText("Update Password");
                    Toast.makeText(activity, "Failed to update password: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                });
    }
}
