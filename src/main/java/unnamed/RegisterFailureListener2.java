/*
 * Handles failed Firebase tasks during registration for RegisterActivity, with kind choosing the
 * reaction. Kind 0 treats an email collision on account creation as a cue to sign in with the same
 * credentials; otherwise it re-enables the continue button and shows the error. Any other kind
 * retries by reading the user's "emails" document from Firestore and passes the result to further
 * listeners.
 */
package unnamed;

import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.auth.RegisterActivity;

import java.util.regex.Pattern;

public final class RegisterFailureListener2 implements OnFailureListener {
    public final int kind;
    public final RegisterActivity activity;
    public final String email;
    public final String password;

    public RegisterFailureListener2(RegisterActivity registerActivity, String email, String password, int i) {
        this.kind = i;
        this.activity = registerActivity;
        this.email = email;
        this.password = password;
    }

    @Override
    public final void onFailure(Exception exc) {
        RegisterActivity registerActivity = this.activity;
        switch (kind) {
            case 0:
                String enteredEmail = this.email;
                String enteredPassword = this.password;
                Pattern pattern = RegisterActivity.USERNAME_PATTERN;
                registerActivity.getClass();
                // A null exception or null message becomes "", so the substring checks below run
                // without a null check and simply fail.
                String lowerCase = (exc == null || exc.getMessage() == null) ? "" : exc.getMessage().toLowerCase();
                // An account that already exists is signed in instead of being created again
                if ((exc instanceof FirebaseAuthUserCollisionException) || lowerCase.contains("already in use") || lowerCase.contains("already exists")) {
                    FirebaseAuth auth = registerActivity.firebaseAuth;
                    // Sign-in success goes to RegisterResultCallback kind 4, and failure goes to
                    // RegisterFailureListener kind 3.
                    auth.signInWithEmailAndPassword(enteredEmail, enteredPassword).addOnSuccessListener(new RegisterResultCallback(registerActivity, 4)).addOnFailureListener(new RegisterFailureListener(registerActivity, 3));
                    return;
                } else {
                    // Restoring the button and its label lets the user submit again.
                    registerActivity.step6ContinueButton.setEnabled(true);
                    registerActivity.step6ContinueButton.setText(R.string.txt_continue);
                    Toast.makeText(registerActivity, "Authentication failed: " + exc.getMessage(), Toast.LENGTH_LONG).show();
                    return;
                }
            default:
                String lookupEmail = this.email;
                // The document id is the email itself. The success listener also receives the
                // password; the failure listener receives only the email.
                registerActivity.firestore.collection("emails").document(lookupEmail).get().addOnSuccessListener(new RegisterSuccessListener(registerActivity, lookupEmail, this.password, 0)).addOnFailureListener(new RegisterFailureListener3(registerActivity, lookupEmail, 0));
                return;
        }
    }
}
