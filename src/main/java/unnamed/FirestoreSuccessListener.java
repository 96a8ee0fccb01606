package unnamed;

import com.belrotro.sangfy.SangfyApplication;
import com.belrotro.sangfy.network.mail.EmailOtpSender;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * A success listener shared by several call sites; kind picks the branch and the meaning of the
 * seven values. Kind 0 ends the e-mail code check after its transaction succeeded.
 */
public final class FirestoreSuccessListener implements OnSuccessListener {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    public final Object seventh;

    public FirestoreSuccessListener(Object first, Object second, Object third, Object fourth, Object fifth,
            Object sixth, Object seventh, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
    }

    @Override
    public final void onSuccess(Object result) {
        switch (this.kind) {
            case 0: {
                // first: the rate-limit key, second: the e-mail, third: the user id, fourth to sixth:
                // the verification documents (already marked verified), seventh: the caller's callback.
                VerificationResult verification = (VerificationResult) result;
                EmailOtpService.clearPending(verification.challengeId, (String) this.second, (String) this.third);
                SangfyApplication app = SangfyApplication.instance;
                if (app != null) {
                    OtpRateLimiter.getInstance().clearVerifyFailures(app, (String) this.first);
                }
                ((EmailOtpSender.OtpVerifyCallback) this.seventh).onSuccess();
                return;
            }
            default:
                // Kinds 1 and 2 (FeedAdapter2) and 3 and 4 (SettingsClickListener) are still to be added.
        }
    }
}
