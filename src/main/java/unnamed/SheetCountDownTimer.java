package unnamed;

import android.os.CountDownTimer;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.belrotro.sangfy.R;

import java.util.Locale;

/**
 * The one-minute resend cooldown of the code sheets, one tick a second: kind 0 the password-reset
 * sheet (ForgotPasswordSheet: resend allowed again at the end), kind 1 the sign-in two-factor
 * sheet (TwoFactorSheet: the resend button comes back).
 */
public final class SheetCountDownTimer extends CountDownTimer {
    public final Object sheet;
    public final int kind;

    public SheetCountDownTimer(Object sheet, int kind) {
        super(60000L, 1000L);
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        String text = String.format(Locale.getDefault(), "Resend in %ds", millisUntilFinished / 1000L);
        if (kind == 0) {
            ForgotPasswordSheet forgot = (ForgotPasswordSheet) sheet;
            if (forgot.resendTimerText != null) forgot.resendTimerText.setText(text);
        } else {
            TwoFactorSheet twoFactor = (TwoFactorSheet) sheet;
            if (twoFactor.resendTimerText != null) twoFactor.resendTimerText.setText(text);
        }
    }

    @Override
    public final void onFinish() {
        if (kind == 0) {
            ForgotPasswordSheet forgot = (ForgotPasswordSheet) sheet;
            forgot.resendCountDownTimer = null;
            // resendLocked is the sheet's "resend allowed" flag (AuthClickListener kind 3 reads it so).
            forgot.resendLocked = true;
            if (forgot.resendTimerText != null && forgot.getContext() != null) {
                forgot.resendTimerText.setText("Resend Code");
                forgot.resendTimerText.setTextColor(ContextCompat.getColor(forgot.getContext(), R.color.purple_light));
            }
        } else {
            TwoFactorSheet twoFactor = (TwoFactorSheet) sheet;
            twoFactor.resendTimer = null;
            if (twoFactor.resendButton != null) {
                twoFactor.resendButton.setEnabled(true);
                twoFactor.resendButton.setAlpha(1f);
            }
            if (twoFactor.resendTimerText != null) twoFactor.resendTimerText.setVisibility(View.GONE);
        }
    }
}
