package unnamed;

import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belrotro.sangfy.ui.profile.AccountCenterActivity;
import com.google.android.gms.tasks.OnFailureListener;

/**
 * Account Center: the current password was not accepted. The button comes back (kind 0 the
 * password sheet's, kind 2 the e-mail sheet's) and the password field shows the error.
 */
public final class ReauthFailureListener implements OnFailureListener {
    public final AccountCenterActivity activity;
    public final TextView button;
    public final EditText passwordField;
    public final int kind;

    public ReauthFailureListener(AccountCenterActivity activity, TextView button, EditText passwordField, int kind) {
        this.activity = activity;
        this.button = button;
        this.passwordField = passwordField;
        this.kind = kind;
    }

    @Override
    public void onFailure(Exception e) {
        button.setEnabled(true);
        button.setText(kind == 0 ? "Update Password" : "Save");
        if (passwordField != null) {
            passwordField.setError("Incorrect password");
        }
        Toast.makeText(activity, "Authentication failed: " + e.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
