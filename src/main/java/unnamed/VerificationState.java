package unnamed;

import com.google.firebase.firestore.DocumentReference;

/**
 * What the e-mail code check's transaction needs: the verification document that was read, the
 * linked ones under the user id and the e-mail key (either may be null), the e-mail the code was
 * hashed with, the entered code, and the stored hash and code that a linked document must match.
 */
public final class VerificationState {
    public final DocumentReference primaryRef;
    public final DocumentReference secondaryRef;
    public final DocumentReference tertiaryRef;
    public final String email;
    public final String otp;
    public final String checkField;
    public final String checkValue;

    public VerificationState(DocumentReference primaryRef, DocumentReference secondaryRef, DocumentReference tertiaryRef,
            String email, String otp, String checkField, String checkValue) {
        this.primaryRef = primaryRef;
        this.secondaryRef = secondaryRef;
        this.tertiaryRef = tertiaryRef;
        this.email = email;
        this.otp = otp;
        this.checkField = checkField;
        this.checkValue = checkValue;
    }
}
