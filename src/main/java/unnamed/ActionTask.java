/*
 * Handed over as the OtpSendCallback when a code is resent, it writes into the activity's status
 * text view. That view is checked for null on both paths, so the status line is skipped if it is
 * not there. A failure is also shown as a toast, whether or not the status line exists.
 */
package unnamed;

import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.belrotro.sangfy.R;
import com.belrotro.sangfy.auth.RegisterActivity;
import com.belrotro.sangfy.network.mail.EmailOtpSender;

/** Registration's "resend code" outcome: the status line says where the new code went, or why not. */
public final class ActionTask implements EmailOtpSender.OtpSendCallback {
    public final RegisterActivity activity;
    public final String email;

    public ActionTask(RegisterActivity activity, String email) {
        this.activity = activity;
        this.email = email;
    }

    @Override
    public final void onSuccess(String otp) {
        if (activity.checkingEmailStatusText != null) {
            // The otp argument is never shown; the user sees only the address and how long the
            // code stays valid.
            activity.checkingEmailStatusText.setText("New 6-digit code sent to " + email + ". Valid for 10 min.");
            activity.checkingEmailStatusText.setTextColor(ContextCompat.getColor(activity, R.color.text_secondary));
        }
    }

    @Override
    public final void onFailure(String error) {
        if (activity.checkingEmailStatusText != null) {
            activity.checkingEmailStatusText.setText("❌ " + error);
            activity.checkingEmailStatusText.setTextColor(ContextCompat.getColor(activity, R.color.badge_red));
        }
        Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
    }
}
