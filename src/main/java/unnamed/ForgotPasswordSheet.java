/*
 * Runs a password reset as a four-step bottom sheet, one layout per step: email entry, code entry,
 * new password, and success. onViewCreated finds each view, wires every button to an
 * AuthClickListener keyed by an action index, and fills in the email passed to newInstance.
 * showStep switches between the step layouts, and the three set*Loading methods swap a button for
 * its progress bar while a request is running. startResendTimer owns the single resend countdown,
 * and onDestroyView cancels it.
 */
package unnamed;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.belrotro.sangfy.R;

public class ForgotPasswordSheet extends BottomSheetDialogFragment {

    /**
     * showStep keeps at most one of these visible; any of them may be null if the inflated layout
     * lacks it, and every use checks for that.
     */
    public LinearLayout stepEmailLayout, stepOtpLayout, stepNewPasswordLayout, stepSuccessLayout;
    public ImageView closeButton;
    
    // Step 1 elements
    public EditText emailInput;
    public TextView sendOtpButton;
    public ProgressBar sendProgress;

    // Step 2 elements
    public TextView otpSentText;
    public EditText otpInput;
    public TextView changeEmailButton;
    public TextView resendTimerText;
    public TextView verifyOtpButton;
    public ProgressBar verifyProgress;
    /**
     * At most one countdown is held here: startResendTimer cancels any previous one before storing
     * a new one, and onDestroyView cancels it and clears the field.
     */
    public CountDownTimer resendCountDownTimer;

    // Step 3 elements
    public EditText newPasswordInput, confirmPasswordInput;
    public ImageView toggleNewPasswordButton, toggleConfirmPasswordButton;
    public TextView saveNewPasswordButton;
    public ProgressBar saveProgress;

    // Step 4 elements
    public TextView proceedToLoginButton;

    /**
     * The flow state starts as empty strings and false flags for every new sheet; within this
     * class only startResendTimer writes one of them, resetting resendLocked to false.
     */
    public String pendingEmail = "";
    public String pendingOtp = "";
    public boolean resendLocked = false;
    public boolean otpVerified = false;
    public boolean newPasswordVisible = false;
    public boolean submitting = false;

    public static ForgotPasswordSheet newInstance(String prefillEmail) {
        ForgotPasswordSheet sheet = new ForgotPasswordSheet();
        Bundle args = new Bundle();
        if (prefillEmail != null) {
            args.putString("arg_email", prefillEmail.trim());
        }
        sheet.setArguments(args);
        return sheet;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.bottom_sheet_forgot_password, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FirebaseAuth.getInstance();
        FirebaseFirestore.getInstance();

        // Each lookup can return null, so every listener and update below is guarded by its own
        // null check.
        stepEmailLayout = view.findViewById(R.id.layoutStepEmail);
        stepOtpLayout = view.findViewById(R.id.layoutStepOtp);
        stepNewPasswordLayout = view.findViewById(R.id.layoutStepNewPassword);
        stepSuccessLayout = view.findViewById(R.id.layoutStepSuccess);

        closeButton = view.findViewById(R.id.btnCloseForgotSheet);
        
        emailInput = view.findViewById(R.id.etForgotEmail);
        sendOtpButton = view.findViewById(R.id.btnSendResetOtp);
        sendProgress = view.findViewById(R.id.progressSendResetOtp);
        
        otpSentText = view.findViewById(R.id.txtOtpSentToEmail);
        otpInput = view.findViewById(R.id.etForgotOtp);
        changeEmailButton = view.findViewById(R.id.btnChangeForgotEmail);
        resendTimerText = view.findViewById(R.id.txtForgotResendTimer);
        verifyOtpButton = view.findViewById(R.id.btnVerifyResetOtp);
        verifyProgress = view.findViewById(R.id.progressVerifyResetOtp);

        newPasswordInput = view.findViewById(R.id.etForgotNewPass);
        confirmPasswordInput = view.findViewById(R.id.etForgotConfirmPass);
        toggleNewPasswordButton = view.findViewById(R.id.btnToggleForgotNewPass);
        toggleConfirmPasswordButton = view.findViewById(R.id.btnToggleForgotConfirmPass);
        saveNewPasswordButton = view.findViewById(R.id.btnSaveNewPassword);
        saveProgress = view.findViewById(R.id.progressSaveNewPassword);

        proceedToLoginButton = view.findViewById(R.id.btnProceedToLogin);

        // The shared click listener dispatches on the action index
        if (closeButton != null) closeButton.setOnClickListener(new AuthClickListener(this, 0));

        // Indexes 0 to 8 must match the dispatch inside AuthClickListener. Changing or
        // reusing an index rewires a different button.
        if (sendOtpButton != null) {
            sendOtpButton.setOnClickListener(new AuthClickListener(this, 1));
        }

        if (changeEmailButton != null) {
            changeEmailButton.setOnClickListener(new AuthClickListener(this, 2));
        }

        if (resendTimerText != null) {
            resendTimerText.setOnClickListener(new AuthClickListener(this, 3));
        }

        if (verifyOtpButton != null) {
            verifyOtpButton.setOnClickListener(new AuthClickListener(this, 4));
        }

        // Each toggle is wired only when its password field also exists, so a handler never gets a
        // toggle without a field to act on.
        if (toggleNewPasswordButton != null && newPasswordInput != null) {
            toggleNewPasswordButton.setOnClickListener(new AuthClickListener(this, 5));
        }

        if (toggleConfirmPasswordButton != null && confirmPasswordInput != null) {
            toggleConfirmPasswordButton.setOnClickListener(new AuthClickListener(this, 6));
        }

        if (saveNewPasswordButton != null) {
            saveNewPasswordButton.setOnClickListener(new AuthClickListener(this, 7));
        }

        if (proceedToLoginButton != null) {
            proceedToLoginButton.setOnClickListener(new AuthClickListener(this, 8));
        }

        // Pre-fill email if provided
        if (getArguments() != null) {
            // An empty prefill is treated the same as a missing one and leaves the field
            // untouched.
            String prefill = getArguments().getString("arg_email", "");
            if (!TextUtils.isEmpty(prefill) && emailInput != null) {
                emailInput.setText(prefill);
                // Places the cursor after the last character so typing continues the prefilled
                // address.
                emailInput.setSelection(prefill.length());
            }
        }
    }

    /**
     * Static and takes the sheet explicitly, so it can be called from helpers that hold a sheet
     * reference.
     */
    public static void startResendTimer(ForgotPasswordSheet sheet) {
        sheet.resendLocked = false;
        TextView timerText = sheet.resendTimerText;
        if (timerText != null) {
            // getResources needs the fragment to be attached to a context; calling this after
            // detach while the timer text still exists would throw.
            timerText.setTextColor(sheet.getResources().getColor(R.color.text_secondary));
        }
        // Cancelling first prevents two countdowns from ticking and both updating the timer text
        // after a resend.
        if (sheet.resendCountDownTimer != null) {
            sheet.resendCountDownTimer.cancel();
            sheet.resendCountDownTimer = null;
        }
        // start() returns the timer itself, so the stored reference is the running countdown that
        // onDestroyView later cancels.
        sheet.resendCountDownTimer = new SheetCountDownTimer(sheet, 0).start();
    }

    /**
     * Loading hides the button with INVISIBLE rather than GONE, so it keeps its space and the
     * layout does not jump. Disabling it blocks a second tap, and the spinner is GONE when idle.
     * The verify and save variants below follow the same pattern.
     */
    public final void setSendLoading(boolean loading) {
        if (sendOtpButton != null) {
            sendOtpButton.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
            sendOtpButton.setEnabled(!loading);
        }
        if (sendProgress != null) sendProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    public final void setVerifyLoading(boolean loading) {
        if (verifyOtpButton != null) {
            verifyOtpButton.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
            verifyOtpButton.setEnabled(!loading);
        }
        if (verifyProgress != null) verifyProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    public final void setSaveLoading(boolean loading) {
        if (saveNewPasswordButton != null) {
            saveNewPasswordButton.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
            saveNewPasswordButton.setEnabled(!loading);
        }
        if (saveProgress != null) saveProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /**
     * For 1 to 4, exactly one step layout is shown; for example, showStep(2) shows only the code
     * step. Any other value hides all four.
     */
    public final void showStep(int step) {
        if (stepEmailLayout != null) stepEmailLayout.setVisibility(step == 1 ? View.VISIBLE : View.GONE);
        if (stepOtpLayout != null) stepOtpLayout.setVisibility(step == 2 ? View.VISIBLE : View.GONE);
        if (stepNewPasswordLayout != null) stepNewPasswordLayout.setVisibility(step == 3 ? View.VISIBLE : View.GONE);
        if (stepSuccessLayout != null) stepSuccessLayout.setVisibility(step == 4 ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops ticks from touching views that no longer exist, and nulling the
        // field lets a later startResendTimer begin cleanly.
        if (resendCountDownTimer != null) {
            resendCountDownTimer.cancel();
            resendCountDownTimer = null;
        }
    }
}
