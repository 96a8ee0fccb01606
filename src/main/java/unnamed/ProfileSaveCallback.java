package unnamed;

import android.widget.Toast;

import com.belrotro.sangfy.R;
import com.belrotro.sangfy.auth.RegisterActivity;
import com.google.firebase.auth.FirebaseUser;

/**
 * The end of the registration profile save (RegisterActivity.saveProfile): the batch commit's
 * success finishes registration in ResultRouter's default kind; a failure re-enables step 6.
 */
public final class ProfileSaveCallback {
    public final Object hostActivity;
    public final Object userId;
    public final boolean isSocialSignup;
    public final FirebaseUser user;

    public ProfileSaveCallback(RegisterActivity hostActivity, String userId, boolean isSocialSignup, FirebaseUser user) {
        this.hostActivity = hostActivity;
        this.userId = userId;
        this.isSocialSignup = isSocialSignup;
        this.user = user;
    }

    public void onFailure(Exception e) {
        RegisterActivity activity = (RegisterActivity) hostActivity;
        activity.step6ContinueButton.setEnabled(true);
        activity.step6ContinueButton.setText(R.string.txt_continue);
        Toast.makeText(activity, "Failed to save profile: " + e.getMessage(), Toast.LENGTH_LONG).show();
    }
}
