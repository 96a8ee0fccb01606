/*
 * Handles the failure of an OTP lookup task by trying the pending-code route through
 * EmailOtpService.tryVerifyPending. When that returns false, it logs an attempt and reports that
 * no code was found. Mode 0 logs the code key, and other modes log the email, falling back to the
 * code key when the email is empty.
 */
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;
import com.belrotro.sangfy.network.mail.EmailOtpSender.OtpVerifyCallback;

public final class OtpFailureListener implements OnFailureListener {
    public final int mode;
    public final String email;
    public final String codeKey;
    public final String otpCode;
    public final OtpVerifyCallback callback;

    /**
     * mode comes last, after the callback; any value other than 0 takes the email-logging branch.
     */
    public OtpFailureListener(String email, String codeKey, String otpCode, OtpVerifyCallback callback, int mode) {
        this.mode = mode;
        this.email = email;
        this.codeKey = codeKey;
        this.otpCode = otpCode;
        this.callback = callback;
    }

    @Override
    public final void onFailure(Exception e) {
        int i = this.mode;
        OtpVerifyCallback otpCallback = this.callback;
        String key = this.codeKey;
        String code = this.otpCode;
        String address = this.email;
        switch (i) {
            case 0:
                // When tryVerifyPending returns true, this listener reports nothing itself; the
                // callback has already been handed to that call.
                if (!EmailOtpService.tryVerifyPending(address, key, code, otpCallback)) {
                    EmailOtpService.logAttempt(key);
                    otpCallback.onFailure("No verification code found. Please request a new OTP.");
                    return;
                }
                return;
            default:
                if (!EmailOtpService.tryVerifyPending(address, key, code, otpCallback)) {
                    // An empty email would give an empty log key, so the code key is used in its
                    // place.
                    if (address.isEmpty()) {
                        address = key;
                    }
                    EmailOtpService.logAttempt(address);
                    otpCallback.onFailure("No verification code found. Please request a new OTP.");
                    return;
                }
                return;
        }
    }
}
