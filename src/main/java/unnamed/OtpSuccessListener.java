/*
 * Holds the entered code, the email, the uid and the verify callback until the email_verifications
 * read finishes, then hands the read document and those values to
 * EmailOtpService.verifyFirestoreCode, which reports through that callback.
 */
package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.belrotro.sangfy.network.mail.EmailOtpSender.OtpVerifyCallback;

/** Checks the code against the email_verifications document that was read (looked up by uid). */
public final class OtpSuccessListener implements OnSuccessListener {
    public final String otp;
    public final String email;
    public final String uid;
    public final OtpVerifyCallback callback;
    public final int kind;

    public OtpSuccessListener(String otp, String email, String uid, OtpVerifyCallback callback, int kind) {
        this.otp = otp;
        this.email = email;
        this.uid = uid;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void onSuccess(Object result) {
        // The read result arrives as a plain Object and is cast to DocumentSnapshot, so a result
        // of any other type would throw ClassCastException here.
        EmailOtpService.verifyFirestoreCode((DocumentSnapshot) result, this.otp, this.email, this.uid, this.callback);
    }
}
