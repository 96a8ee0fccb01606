/*
 * Handles every click on the forgot-password sheet, and the action code picks what happens: close,
 * send a reset code, go back, resend, verify the code, toggle visibility of either password field,
 * or submit the new password. A failed check sets an error on the field at fault and stops. A
 * passed check turns on the sheet's matching loading state and starts an asynchronous call whose
 * callback object receives the sheet. The send step saves the email in pendingEmail, and the
 * resend, verify and submit steps reuse it; submit also sends pendingOtp, so the steps rely on
 * running in that order.
 */
package unnamed;

import com.google.firebase.functions.FirebaseFunctions;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belrotro.sangfy.R;

import java.util.HashMap;

/**
 * Click handler for the forgot-password sheet; {@code action} selects which control was clicked.
 */
public final class AuthClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick; codes 0 to 7 each have their own behaviour, and any other
     * value closes the sheet as 0 does.
     */
    public final int action;
    public final ForgotPasswordSheet sheet;

    public AuthClickListener(ForgotPasswordSheet sheet, int action) {
        this.action = action;
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View view) {
        String newPassword;
        String confirmPassword;
        String otp;
        String email;
        switch (this.action) {
            case 0:
                this.sheet.dismiss();
                return;
            case 1: {
                ForgotPasswordSheet sheet = this.sheet;
                EditText emailInput = sheet.emailInput;
                if (emailInput != null) {
                    // The email is trimmed before any check, so a value of only spaces counts as
                    // empty; a missing field also yields an empty string and so stops at the first
                    // check.
                    email = TextHelper.getTrimmedText(emailInput);
                } else {
                    email = "";
                }
                // Checks run in order (empty, format, disposable), and only the first failure is
                // reported.
                if (TextUtils.isEmpty(email)) {
                    TextView field = sheet.emailInput;
                    if (field != null) {
                        field.setError("Please enter your email");
                        return;
                    }
                    return;
                } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    TextView field = sheet.emailInput;
                    if (field != null) {
                        field.setError("Please enter a valid email address");
                        return;
                    }
                    return;
                } else {
                    RateLimiter.getInstance().getClass();
                    // Addresses that RateLimiter.isDisposableEmail flags are refused before any
                    // request is sent.
                    if (RateLimiter.isDisposableEmail(email)) {
                        TextView field = sheet.emailInput;
                        if (field != null) {
                            field.setError("Disposable email addresses are not permitted");
                            return;
                        }
                        return;
                    }
                    // The email is stored before the request so the later resend, verify and
                    // submit steps use the address that passed validation, not whatever the field
                    // holds by then.
                    sheet.setSendLoading(true);
                    sheet.pendingEmail = email;
                    EmailOtpService.requestPasswordReset(email, new ActionDispatcher(17, sheet, email, false));
                    return;
                }
            }
            case 2: {
                ForgotPasswordSheet sheet = this.sheet;
                // Going back shows step 1 and stops any running resend countdown; the field is
                // then cleared so it no longer points at a cancelled timer.
                sheet.showStep(1);
                CountDownTimer countDownTimer = sheet.resendCountDownTimer;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    sheet.resendCountDownTimer = null;
                    return;
                }
                return;
            }
            case 3: {
                ForgotPasswordSheet sheet = this.sheet;
                // A resend is sent only while resendLocked is true and a send step has stored an
                // email; otherwise the click does nothing.
                if (sheet.resendLocked && !TextUtils.isEmpty(sheet.pendingEmail)) {
                    sheet.setVerifyLoading(true);
                    // Resending reuses the verify step's loading state rather than the send
                    // step's.
                    EmailOtpService.requestPasswordReset(sheet.pendingEmail, new ContentInfoWrapper(sheet, 10));
                    return;
                }
                return;
            }
            case 4: {
                ForgotPasswordSheet sheet = this.sheet;
                EditText otpInput = sheet.otpInput;
                if (otpInput != null) {
                    otp = TextHelper.getTrimmedText(otpInput);
                } else {
                    otp = "";
                }
                // Only the length is checked: the trimmed code must be exactly 6 characters, so
                // "12345" is refused.
                if (TextUtils.isEmpty(otp) || otp.length() != 6) {
                    TextView field = sheet.otpInput;
                    if (field != null) {
                        field.setError("Enter full 6-digit code");
                        return;
                    }
                    return;
                }
                sheet.setVerifyLoading(true);
                // Verification uses the stored email, not the email field, and passes null as the
                // second argument.
                EmailOtpService.verifyOtp(sheet.pendingEmail, null, otp, new AgoraConfig(17, sheet, otp));
                return;
            }
            case 5: {
                ForgotPasswordSheet sheet = this.sheet;
                // newPasswordVisible holds the current state, so each click flips it: a visible
                // field becomes masked with the eye-off icon, and a masked field becomes plain
                // text with the eye icon.
                if (sheet.newPasswordVisible) {
                    sheet.newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    sheet.toggleNewPasswordButton.setImageResource(R.drawable.ic_eye_off);
                    sheet.newPasswordVisible = false;
                } else {
                    sheet.newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    sheet.toggleNewPasswordButton.setImageResource(R.drawable.ic_eye_outline);
                    sheet.newPasswordVisible = true;
                }
                EditText passwordInput = sheet.newPasswordInput;
                // Setting the input type can move the cursor, so it is put back at the end of the
                // text.
                passwordInput.setSelection(passwordInput.getText().length());
                return;
            }
            case 6: {
                ForgotPasswordSheet sheet = this.sheet;
                // For the confirm field the submitting flag serves as the visibility state and is
                // flipped the same way as in the new-password branch.
                if (sheet.submitting) {
                    sheet.confirmPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    sheet.toggleConfirmPasswordButton.setImageResource(R.drawable.ic_eye_off);
                    sheet.submitting = false;
                } else {
                    sheet.confirmPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    sheet.toggleConfirmPasswordButton.setImageResource(R.drawable.ic_eye_outline);
                    sheet.submitting = true;
                }
                EditText passwordInput = sheet.confirmPasswordInput;
                passwordInput.setSelection(passwordInput.getText().length());
                return;
            }
            case 7: {
                ForgotPasswordSheet sheet = this.sheet;
                EditText newPasswordInput = sheet.newPasswordInput;
                String empty = "";
                if (newPasswordInput != null) {
                    newPassword = TextHelper.getTrimmedText(newPasswordInput);
                } else {
                    newPassword = empty;
                }
                EditText confirmPasswordInput = sheet.confirmPasswordInput;
                if (confirmPasswordInput != null) {
                    confirmPassword = TextHelper.getTrimmedText(confirmPasswordInput);
                } else {
                    confirmPassword = empty;
                }
                // Checks run in order and stop at the first failure; the new password is validated
                // before the confirmation is looked at.
                if (TextUtils.isEmpty(newPassword)) {
                    TextView field = sheet.newPasswordInput;
                    if (field != null) {
                        field.setError("Please enter a new password");
                        return;
                    }
                    return;
                } else if (newPassword.length() < 6 || newPassword.length() > 64) {
                    TextView field = sheet.newPasswordInput;
                    if (field != null) {
                        field.setError("Password must be between 6 and 64 characters");
                        return;
                    }
                    return;
                } else if (TextUtils.isEmpty(confirmPassword)) {
                    TextView field = sheet.confirmPasswordInput;
                    if (field != null) {
                        field.setError("Please confirm your password");
                        return;
                    }
                    return;
                } else if (!newPassword.equals(confirmPassword)) {
                    TextView field = sheet.confirmPasswordInput;
                    if (field != null) {
                        field.setError("Passwords do not match");
                        return;
                    }
                    return;
                } else {
                    // The save loading state is set before the call, and the completion handler
                    // receives the sheet.
                    sheet.setSaveLoading(true);
                    HashMap params = new HashMap();
                    params.put("email", sheet.pendingEmail);
                    params.put("otp", sheet.pendingOtp);
                    params.put("newPassword", newPassword);
                    // The app version sent with the request is fixed in the code, not read from
                    // the package.
                    params.put("appVersionCode", 23);
                    params.put("appVersionName", "1.0.22");
                    FirebaseFunctions.getInstance().callable("resetPasswordWithOtp").call(params).addOnCompleteListener(new CompletionDispatcher(sheet, 0));
                    return;
                }
            }
            default:
                this.sheet.dismiss();
                return;
        }
    }
}
