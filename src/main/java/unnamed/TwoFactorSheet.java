/*
 * Shows a bottom sheet asking for a second-factor code, set up from its arguments for either
 * authenticator-app codes or emailed codes. Arguments are read in onCreate and views are bound in
 * onViewCreated, and only then are the input rules and click handlers set, because both steps use
 * the bound views. In email mode the first code is requested as soon as the input is set up, and
 * each request starts a resend cooldown timer that onDestroyView stops. The sheet cannot be
 * dragged or tapped away, and a cancel signs the user out of Firebase and reports to
 * cancelCallback.
 */
package unnamed;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.belrotro.sangfy.R;

/**
 * Two-Factor Challenge Bottom Sheet
 * ----------------------------------
 *
 * Asks for a code either from an authenticator app (TOTP) or sent by email.
 */
public class TwoFactorSheet extends BottomSheetDialogFragment {

    /* =====================================================
       ARGUMENTS
       ===================================================== */

    private static final String ARG_EMAIL = "arg_email";
    /**
     * Argument keys; onCreate reads them with defaults of empty uid and email and the totp method.
     */
    private static final String ARG_UID = "arg_uid";
    private static final String ARG_METHOD = "arg_method"; // "totp" or "email_otp"

    /* =====================================================
       STATE
       ===================================================== */

    public View closeButton;
    public TextView subtitleText;
    public TextView methodTipText;
    public EditText codeInput;
    public LinearLayout resendEmailLayout;
    public TextView resendButton;
    public TextView resendTimerText;
    public TextView backupCodeToggle;
    public TextView verifyButton;
    public ProgressBar progressBar;

    public String email;
    public String uid;
    public String method;
    /**
     * Told through onLoginCancelled when the dialog is cancelled; may stay null, in which case
     * only the sign-out happens.
     */
    public CallManager cancelCallback;

    /**
     * At most one cooldown runs: sendEmailCode cancels the previous timer before starting a new
     * one, and onDestroyView cancels and clears it.
     */
    public CountDownTimer resendTimer;

    public boolean pendingCancel = false;

    /* =====================================================
       LIFECYCLE
       ===================================================== */

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // With cancel and outside touches off and dragging disabled below, the sheet can't be
        // dismissed by swiping or tapping outside.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // The fragment itself is the cancel listener, so any cancel that does occur reaches
        // onCancel.
        dialog.setOnCancelListener(this);
        if (dialog instanceof BottomSheetDialog) {
            ((BottomSheetDialog) dialog).getBehavior().setDraggable(false);
        }
        return dialog;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disableSheetDragging();
        // The sheet is not cancelable; it is left through its own buttons.
        setCancelable(false);
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCancelable(false);
        }
        // Without arguments the three fields stay null.
        if (getArguments() != null) {
            uid = getArguments().getString(ARG_UID, "");
            email = getArguments().getString(ARG_EMAIL, "");
            method = getArguments().getString(ARG_METHOD, "totp");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container,
                                   Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_sheet_two_factor_challenge,
                container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Pull the active configuration early
        TotpManager.getInstance().fetchRemoteConfig(getContext());

        closeButton = view.findViewById(R.id.btnClose2faSheet);
        subtitleText = view.findViewById(R.id.txt2faSubtitle);
        methodTipText = view.findViewById(R.id.txt2faMethodTip);
        codeInput = view.findViewById(R.id.et2faCode);
        resendEmailLayout = view.findViewById(R.id.layoutResend2faEmail);
        resendButton = view.findViewById(R.id.btnResend2faEmail);
        resendTimerText = view.findViewById(R.id.txt2faResendTimer);
        backupCodeToggle = view.findViewById(R.id.btnToggleBackupCode);
        verifyButton = view.findViewById(R.id.btnVerify2fa);
        progressBar = view.findViewById(R.id.progressVerify2fa);

        // Views must be bound first: setupCodeInput writes to subtitleText, methodTipText and
        // resendEmailLayout without null checks, and it reads the TOTP config right after the
        // fetch above was requested.
        setupCodeInput();
        setupListeners();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (resendTimer != null) {
            resendTimer.cancel();
            resendTimer = null;
        }
    }

    /**
     * Intercept dialog cancellations and propagate them to the callback.
     */
    @Override
    public final void onCancel(DialogInterface dialog) {
        // Sign-out happens before the callback, so the callback already sees no signed-in Firebase
        // user.
        FirebaseAuth.getInstance().signOut();
        if (cancelCallback != null) {
            cancelCallback.onLoginCancelled();
        }
    }

    /**
     * Turns off dragging of the sheet once its dialog exists.
     */
    private void disableSheetDragging() {
        if (getDialog() instanceof BottomSheetDialog) {
            ((BottomSheetDialog) getDialog()).getBehavior().setDraggable(false);
        }
    }

    /* =====================================================
       SETUP
       ===================================================== */

    /**
     * Configure the code input field for the current method (TOTP vs Email OTP).
     */
    public final void setupCodeInput() {
        // Configured code length, 6 when none is set
        int codeLength;
        // Example: a config of 8 digits limits the field to 8 characters and the subtitle says
        // 8-digit; 0 or a negative value falls back to 6.
        if (TotpManager.getInstance().config.digits > 0) {
            codeLength = TotpManager.getInstance().config.digits;
        } else {
            codeLength = 6;
        }
        String configuredSender = EmailOtpService.senderAddress;

        if (codeInput != null) {
            // Only the digits 0 to 9 are accepted and a numeric keyboard is requested.
            codeInput.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
            codeInput.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
            // Limit input length to the code length
            InputFilter[] filters = new InputFilter[1];
            filters[0] = new InputFilter.LengthFilter(codeLength);
            codeInput.setFilters(filters);
            codeInput.setHint("\u2022\u2022\u2022\u2022\u2022\u2022");
        }

        // The method check ignores case; any value other than email_otp, including null, is
        // treated as the authenticator method.
        if ("email_otp".equalsIgnoreCase(method)) {
            subtitleText.setText("Enter the " + codeLength + "-digit code sent to " + email);
            methodTipText.setText("Check your inbox and spam folder for an email from " + configuredSender + ".");
            resendEmailLayout.setVisibility(View.VISIBLE);

            // Send the first code as soon as the sheet is shown
            sendEmailCode();
        } else {
            subtitleText.setText("Enter the " + codeLength + "-digit code from your Authenticator app");
            methodTipText.setText("Open Google Authenticator, Microsoft Authenticator or Authy to view your current code.");
            resendEmailLayout.setVisibility(View.GONE);
        }
    }

    private void setupListeners() {
        if (closeButton != null) {
            // Each button shares one listener class and is told apart by its index: 0 close, 1
            // verify, 2 resend, 3 backup-code toggle.
            closeButton.setOnClickListener(new VerificationClickListener(this, 0));
        }

        if (verifyButton != null) {
            verifyButton.setOnClickListener(new VerificationClickListener(this, 1));
        }

        if (resendButton != null) {
            resendButton.setOnClickListener(new VerificationClickListener(this, 2));
        }

        if (backupCodeToggle != null) {
            backupCodeToggle.setOnClickListener(new VerificationClickListener(this, 3));
        }
    }

    /**
     * Request an Email OTP from the backend and start the resend cooldown.
     */
    public final void sendEmailCode() {
        // A null or empty email means no request, no cooldown and no toast.
        if (TextUtils.isEmpty(email)) {
            return;
        }

        // Disable resending until the timer runs out
        if (resendButton != null && resendTimerText != null) {
            // The cooldown only starts when both resend views exist; otherwise the request is
            // still sent without one.
            resendButton.setEnabled(false);
            resendButton.setAlpha(0.5f);
            resendTimerText.setVisibility(View.VISIBLE);

            if (resendTimer != null) {
                resendTimer.cancel();
            }

            // The new timer replaces the reference right after the old one is cancelled.
            resendTimer = new SheetCountDownTimer(this, 1).start();
        }

        // Show the user where the code is being sent
        Toast.makeText(getContext(), "Sending 2FA verification code to " + email + "...", Toast.LENGTH_SHORT).show();

        // The result of the request goes to the wrapper created with this sheet.
        EmailOtpService.requestTwoFactorCode(email, uid, new ContentInfoWrapper(this, 26));
    }

    /**
     * Toggle loading state — swap the verify button with a progress bar.
     */
    public final void setLoading(boolean loading) {
        if (verifyButton != null) {
            // INVISIBLE keeps the button's space so the layout does not shift, and disabling it
            // stops taps while loading.
            verifyButton.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
            verifyButton.setEnabled(!loading);
        }
        if (progressBar != null) {
            progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }
}
