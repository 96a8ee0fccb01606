/*
 * Completion handler for a registration screen, whose action picks the step. Action 0 handles a
 * sign-in result: on success it copies the signed-in user's uid, email, display name and photo URL
 * into the registration data, fills the form and loads the matching users document; on failure it
 * shows a toast. Action 1 finishes registration. Any other action looks up the users document for
 * a known uid or falls back to step 2.
 */
package unnamed;

import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;
import com.belrotro.sangfy.auth.RegisterActivity;
import com.belrotro.sangfy.models.RegistrationData;

import java.util.regex.Pattern;

public final class RegisterCompleteListener implements OnCompleteListener {
    public final int action;
    public final RegisterActivity activity;

    public RegisterCompleteListener(RegisterActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task task) {
        RegisterActivity regActivity = activity;
        switch (action) {
            case 0: {
                Pattern pattern = RegisterActivity.USERNAME_PATTERN;
                if (task.isSuccessful()) {
                    FirebaseUser firebaseUser = regActivity.firebaseAuth.getCurrentUser();
                    // A successful task with no current user does nothing further.
                    if (firebaseUser != null) {
                        FirebaseUser userRecord = firebaseUser;
                        String uid = userRecord.getUid();
                        RegistrationData data = regActivity.registrationData;
                        data.setUid(uid);

                        String email = userRecord.getEmail();
                        // Email and display name are copied and shown only when present, so null
                        // values never overwrite earlier form input.
                        if (email != null) {
                            data.setEmail(email);
                            regActivity.emailInput.setText(userRecord.getEmail());
                        }

                        String displayName = userRecord.getDisplayName();
                        if (displayName != null) {
                            data.setDisplayName(displayName);
                            regActivity.displayNameInput.setText(userRecord.getDisplayName());
                        }

                        if (firebaseUser.getPhotoUrl() != null) {
                            data.setPhotoUrl(firebaseUser.getPhotoUrl().toString());
                        }

                        // The users document is read for the same uid; success and failure go to
                        // the activity's callbacks with codes 2 and 1.
                        FirestoreQueries.getDocument(regActivity.firestore, "users", uid, 1)
                                .addOnSuccessListener(new RegisterResultCallback(regActivity, 2))
                                .addOnFailureListener(new RegisterFailureListener(regActivity, 1));
                    }
                    break;
                }

                // Shows the exception's localized message when there is an exception, otherwise a
                // fixed fallback text.
                Toast.makeText(regActivity, "Authentication failed: " + (task.getException() != null ? task.getException().getLocalizedMessage() : "Google Firebase auth failed"), Toast.LENGTH_LONG).show();
                break;
            }
            case 1: {
                Pattern pattern = RegisterActivity.USERNAME_PATTERN;
                regActivity.completeRegistration();
                break;
            }
            default:
                String uid2 = regActivity.registrationData.getUid();
                // The uid saved in the registration data takes priority; the current auth user is
                // used only when that uid is null or empty.
                if (uid2 == null || uid2.isEmpty()) {
                    FirebaseUser firebaseUser2 = regActivity.firebaseAuth.getCurrentUser();
                    if (firebaseUser2 != null) {
                        uid2 = firebaseUser2.getUid();
                    }
                }

                if (uid2 != null) {
                    if (!uid2.isEmpty()) {
                        FirestoreQueries.getDocument(regActivity.firestore, "users", uid2, 1)
                                .addOnSuccessListener(new RegisterResultCallback(regActivity, 5))
                                .addOnFailureListener(new RegisterFailureListener(regActivity, 5));
                        break;
                    }
                }

                // Reached when no non-empty uid is found from either source.
                regActivity.showStep(2);
                break;
        }
    }
}
