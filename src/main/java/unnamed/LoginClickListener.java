/*
 * One click listener serves two login-screen buttons, and the action code set at construction
 * picks the branch. Code 0 signs out of the Google client and passes completion to a
 * LoginCompleteListener built with code 1. Any other code opens the registration screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.belrotro.sangfy.auth.LoginActivity;
import com.belrotro.sangfy.auth.RegisterActivity;

public final class LoginClickListener implements View.OnClickListener {
    public final int action;
    public final LoginActivity activity;

    public LoginClickListener(LoginActivity loginActivity, int action) {
        this.action = action;
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        LoginActivity loginActivity = this.activity;
        switch (this.action) {
            case 0: {
                // Sign out of Google first so the account picker shows again.
                GoogleSignInClient client = loginActivity.googleSignInClient;
                // With no Google client set, the click does nothing.
                if (client != null) {
                    client.signOut().addOnCompleteListener(new LoginCompleteListener(loginActivity, 1));
                }
                return;
            }
            default:
                loginActivity.startActivity(new Intent(loginActivity, RegisterActivity.class));
                return;
        }
    }
}
