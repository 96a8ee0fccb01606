/*
 * Handles the callable's success on registration step 1. It first restores the continue button,
 * then reads the result map. An explicit available=false marks the email field with an error and
 * shows a toast. Anything else opens e-mail verification for the stored address.
 */
package unnamed;

import android.widget.Toast;

import com.belrotro.sangfy.auth.RegisterActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.functions.HttpsCallableResult;

import java.util.Map;

/**
 * Result of the checkEmailAvailabilityAndSync call on registration step 1: a taken email is
 * refused, otherwise the e-mail code step opens. The failure side is RegisterFailureListener2.
 */
public final class EmailAvailableListener implements OnSuccessListener<HttpsCallableResult> {
    public final RegisterActivity activity;
    public final String email;
    public final int kind;

    public EmailAvailableListener(RegisterActivity activity, String email, int kind) {
        this.activity = activity;
        this.email = email;
        this.kind = kind;
    }

    @Override
    public void onSuccess(HttpsCallableResult result) {
        RegisterActivity registerActivity = this.activity;
        // Re-enabled before branching, so both outcomes leave the button usable.
        registerActivity.step1ContinueButton.setEnabled(true);
        registerActivity.step1ContinueButton.setText("Continue");
        Object data = result != null ? result.getData() : null;
        // Only a literal Boolean false refuses the email; a missing key, a null result or a
        // non-map result all continue to verification.
        if (data instanceof Map && Boolean.FALSE.equals(((Map) data).get("available"))) {
            registerActivity.emailInput.setError("This email is already registered in database. Please log in.");
            Toast.makeText(registerActivity, "This email is already registered in database. Please log in.", Toast.LENGTH_LONG).show();
            return;
        }
        registerActivity.showEmailVerification(email);
    }
}
