package unnamed;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.belrotro.sangfy.R;
import com.belrotro.sangfy.auth.RegisterActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

/**
 * Result of the live username check on registration step 3 (the read of usernames/{lowercase}):
 * an existing document of another uid means the name is taken. The failure side is RegisterFailureListener case 4.
 */
public final class UserSearchSuccessListener implements OnSuccessListener<DocumentSnapshot> {
    public final RegisterActivity activity;
    public final String username;
    public final int kind;

    public UserSearchSuccessListener(RegisterActivity activity, String username, int kind) {
        this.activity = activity;
        this.username = username;
        this.kind = kind;
    }

    @Override
    public final void onSuccess(DocumentSnapshot snapshot) {
        RegisterActivity registerActivity = this.activity;
        registerActivity.usernameCheckProgress.setVisibility(View.GONE);
        // A name held by the signed-in user (a profile being completed) is still hers to keep.
        boolean taken = snapshot != null && snapshot.exists() && (registerActivity.firebaseAuth.getCurrentUser() == null
                || !registerActivity.firebaseAuth.getCurrentUser().getUid().equals(snapshot.getString("uid")));
        registerActivity.usernameValid = !taken;
        registerActivity.usernameStatusText.setText(taken ? "@" + username + " is already taken" : "@" + username + " is available");
        registerActivity.usernameStatusText.setTextColor(ContextCompat.getColor(registerActivity, taken ? R.color.badge_red : R.color.online_green));
    }
}
