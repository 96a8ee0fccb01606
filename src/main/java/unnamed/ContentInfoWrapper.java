/*
 * Sends the results of e-mailed code sends and checks back to the screen that asked, with kind
 * choosing how target is cast. A send success updates a screen only for the forgot-password
 * resend; other sends just log. A verify success always treats target as RegisterActivity and
 * moves on to step 2. Failures are shown on the matching screen.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.belrotro.sangfy.R;
import com.belrotro.sangfy.auth.RegisterActivity;
import com.belrotro.sangfy.network.mail.EmailOtpSender;

/**
 * E-mailed code callbacks; kind selects the screen.
 * 7: registration's first code (the screen already shows the code step; a failed send is also told by a toast).
 * 10: the forgot-password sheet's resend.
 * 19: registration's code check; a good code goes on to step 2.
 * 26: the two-factor sheet's e-mailed code.
 */
public final class ContentInfoWrapper implements EmailOtpSender.OtpSendCallback, EmailOtpSender.OtpVerifyCallback {
    /**
     * Cast according to kind: ForgotPasswordSheet for 10, TwoFactorSheet for 26, and
     * RegisterActivity for 19 and the verify success; a mismatch throws ClassCastException.
     */
    public final Object target;
    public final int kind;

    public ContentInfoWrapper(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    // OtpSendCallback
    @Override
    public final void onSuccess(String otp) {
        // Only kind 10 updates a screen; every other send success is only logged, and the otp
        // value is not used.
        switch (kind) {
            case 10: {
                ForgotPasswordSheet sheet = (ForgotPasswordSheet) target;
                sheet.setVerifyLoading(false);
                // The resend timer restarts only after a confirmed send; the failure path leaves
                // it untouched.
                ForgotPasswordSheet.startResendTimer(sheet);
                // A detached sheet has no context, so the toast is skipped, but the loading state
                // has already been cleared.
                if (sheet.getContext() != null) {
                    Toast.makeText(sheet.getContext(), "A new code was sent to " + sheet.pendingEmail, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            default:
                Log.d("EmailOtp", "Verification code sent");
        }
    }

    // OtpVerifyCallback
    @Override
    public final void onSuccess() {
        // There is no kind check here: this callback assumes a RegisterActivity target.
        RegisterActivity activity = (RegisterActivity) target;
        // Runs on the UI thread because views change; the e-mail is marked verified on
        // registrationData before the screen moves to step 2.
        activity.runOnUiThread(() -> {
            resetVerifyButton(activity);
            activity.registrationData.setEmailVerified(true);
            Toast.makeText(activity, "Email verified ✅", Toast.LENGTH_SHORT).show();
            activity.showStep(2);
        });
    }

    @Override
    public final void onFailure(String error) {
        // Kind 10 and kind 26 toast only when their sheet still has a context; kind 19 also
        // updates the registration screen.
        switch (kind) {
            case 10: {
                ForgotPasswordSheet sheet = (ForgotPasswordSheet) target;
                sheet.setVerifyLoading(false);
                if (sheet.getContext() != null) {
                    Toast.makeText(sheet.getContext(), "Failed to resend code: " + error, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 19: {
                RegisterActivity activity = (RegisterActivity) target;
                activity.runOnUiThread(() -> {
                    // The button is re-enabled first so a wrong code can be retried; the status
                    // text then turns red with the error, and the same error is toasted.
                    resetVerifyButton(activity);
                    if (activity.checkingEmailStatusText != null) {
                        activity.checkingEmailStatusText.setText("❌ " + error);
                        activity.checkingEmailStatusText.setTextColor(ContextCompat.getColor(activity, R.color.badge_red));
                    }
                    Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
                });
                return;
            }
            case 26: {
                // The two-factor sheet's code: a refused send (e.g. the resend cooldown) is told.
                TwoFactorSheet sheet = (TwoFactorSheet) target;
                if (sheet.getContext() != null) {
                    Toast.makeText(sheet.getContext(), error, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            // Covers kind 7 and any other kind: the failure is always logged, and a toast is shown
            // on the UI thread only when target is a RegisterActivity.
            default:
                Log.w("EmailOtp", "Verification code not sent: " + error);
                if (target instanceof RegisterActivity) {
                    RegisterActivity activity = (RegisterActivity) target;
                    activity.runOnUiThread(() -> Toast.makeText(activity, "Failed to send code: " + error, Toast.LENGTH_SHORT).show());
                }
        }
    }

    /**
     * Returns the verify button and progress to their idle state; each view is skipped when it is
     * null.
     */
    private static void resetVerifyButton(RegisterActivity activity) {
        if (activity.checkEmailVerifiedButton != null) {
            activity.checkEmailVerifiedButton.setEnabled(true);
            activity.checkEmailVerifiedButton.setText("Verify Code");
        }
        if (activity.checkingEmailProgress != null) activity.checkingEmailProgress.setVisibility(View.GONE);
    }
}
