/*
 * Drives the two-factor sheet from the signed-in user: onViewCreated binds views and buttons, then
 * refreshStatus reads the private two_factor document and renderStatus switches the panels. Setup
 * has two paths that both end in verifyCode. startTotpSetup makes a secret that stays on screen
 * until Next reveals the code field, while startEmailSetup sends a code and goes straight to that
 * field. The TOTP path writes the secret, hashed backup codes and accepted time step itself; the
 * e-mail path hands its result to TaggedHandler. Disabling goes through the confirmDisable dialog
 * and then applyDialogState, and setLoading greys the action buttons around the async calls.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.belrotro.sangfy.R;
import com.belrotro.sangfy.network.mail.EmailOtpSender;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Account Center's two-factor sheet ("TwoFactorSettingsBottomSheet"): shows whether 2FA is on,
 * sets it up with an authenticator app (TOTP) or e-mail codes, and turns it off after the
 * password is confirmed. The settings live in users/{uid}/private/two_factor.
 */
public class TwoFactorFragment extends BottomSheetDialogFragment {

    /**
     * Set in onViewCreated from the signed-in user; every Firestore path and backup-code digest in
     * this class uses it.
     */
    public String userId;
    /**
     * Where e-mail codes are sent; both this and accountEmail come from the Firebase user and can
     * be null.
     */
    public String email;
    public String accountEmail;
    // Plain backup codes of the last activation; only their hashes are stored.
    public ArrayList backupCodes;
    // The active method ("totp" or "email_otp"), or null while 2FA is off.
    public String status;
    /**
     * Filled by startTotpSetup; after the first code verifies it is written as totpSecret.
     */
    public String setupSecret = "";

    public View setupPanel;
    public View setupContainer;
    public View enabledView;
    public View disabledView;
    public View setupStepView;
    public View verifyStepView;
    public TextView statusText;
    public TextView descriptionText;
    public TextView secretView;
    public TextView backupCodesView;
    public EditText codeInput;
    public ProgressBar progressBar;
    // The method being set up.
    public String pendingMethod;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_sheet_two_factor_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        statusText = view.findViewById(R.id.txtTwoFactorStatus);
        descriptionText = view.findViewById(R.id.txtTwoFactorDescription);
        progressBar = view.findViewById(R.id.progressTwoFactor);
        enabledView = view.findViewById(R.id.layoutTwoFactorEnabled);
        disabledView = view.findViewById(R.id.layoutTwoFactorDisabled);
        // setupPanel and setupContainer hold the same layout.
        setupPanel = setupContainer = view.findViewById(R.id.layoutTwoFactorSetup);
        setupStepView = view.findViewById(R.id.layoutTwoFactorSetupStep);
        verifyStepView = view.findViewById(R.id.layoutTwoFactorVerifyStep);
        secretView = view.findViewById(R.id.txtTwoFactorSecret);
        backupCodesView = view.findViewById(R.id.txtTwoFactorBackupCodes);
        codeInput = view.findViewById(R.id.etTwoFactorCode);

        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // Without a signed-in user there is no uid for the document paths, so the sheet closes;
        // the state-loss variant avoids an exception if the host's state is already saved.
        if (user == null) {
            dismissAllowingStateLoss();
            return;
        }
        userId = user.getUid();
        // Both e-mail fields get the same value.
        email = accountEmail = user.getEmail();
        // Codes and backup-code hashes follow app_config/security, as the sign-in challenge reads them.
        TotpManager.getInstance().fetchRemoteConfig(getContext());

        // The listeners are set only after the user check, so each of them runs with userId set.
        view.findViewById(R.id.btnSetupAuthenticator).setOnClickListener(v -> startTotpSetup());
        view.findViewById(R.id.btnSetupEmailOtp).setOnClickListener(v -> startEmailSetup());
        // Next is the TOTP path's move from the secret screen to the code field; the e-mail path
        // skips this step.
        view.findViewById(R.id.btnTwoFactorNext).setOnClickListener(v -> {
            setupStepView.setVisibility(View.GONE);
            verifyStepView.setVisibility(View.VISIBLE);
        });
        view.findViewById(R.id.btnVerifyTwoFactor).setOnClickListener(v -> verifyCode());
        view.findViewById(R.id.btnDisableTwoFactor).setOnClickListener(v -> confirmDisable(user));
        // The first status read happens once the views and listeners are in place.
        refreshStatus();
    }

    /** Reads users/{uid}/private/two_factor and shows whether 2FA is on. */
    public void refreshStatus() {
        setLoading(true);
        // Loading stays on until one of the two listeners runs; both clear it.
        FirebaseFirestore.getInstance().collection("users").document(userId).collection("private").document("two_factor").get()
                .addOnSuccessListener(result -> {
                    DocumentSnapshot doc = result;
                    // 2FA counts as on only when the document exists and isEnabled is exactly
                    // true; a missing or null field reads as off.
                    boolean enabled = doc != null && doc.exists() && Boolean.TRUE.equals(doc.getBoolean("isEnabled"));
                    // An enabled document without a method string still leaves status null, so the
                    // sheet renders as off.
                    status = enabled ? doc.getString("method") : null;
                    setLoading(false);
                    renderStatus(this, status);
                })
                .addOnFailureListener(e -> {
                    // After a failed read, the status held from before is rendered again; it is
                    // null on the first open.
                    setLoading(false);
                    renderStatus(this, status);
                });
    }

    /** Shows the enabled panel for an active method, else the set-up choices. */
    public static void renderStatus(TwoFactorFragment fragment, String status) {
        // Called from async listeners that may return after the sheet is gone; no view is touched
        // then.
        if (!fragment.isAdded()) {
            return;
        }
        new CompositeCallback(fragment, 0).setTwoFactorState(status, status != null);
        ArrayList codes = fragment.backupCodes;
        // Backup codes exist only in memory after a TOTP activation in this sheet, so a reopened
        // sheet shows none.
        if (status != null && codes != null && !codes.isEmpty()) {
            fragment.backupCodesView.setText("Save these backup codes; each works once:\n" + TextUtils.join("\n", codes));
        } else {
            fragment.backupCodesView.setText("");
        }
    }

    public static void updateStatus(TwoFactorFragment fragment, String status) {
        renderStatus(fragment, status);
    }

    public void setLoading(boolean loading) {
        // progressBar is null before onViewCreated, and getView() is null once the view is
        // destroyed; the disable button is not in this set.
        if (progressBar != null) {
            progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
        View view = getView();
        if (view != null) {
            view.findViewById(R.id.btnVerifyTwoFactor).setEnabled(!loading);
            view.findViewById(R.id.btnSetupAuthenticator).setEnabled(!loading);
            view.findViewById(R.id.btnSetupEmailOtp).setEnabled(!loading);
        }
    }

    /** A new base32 key for the authenticator app, shown before the first code is asked for. */
    public void startTotpSetup() {
        pendingMethod = "totp";
        // 20 random bytes give 160 bits, which base32 turns into exactly 32 characters of 5 bits
        // each, so no padding is needed.
        byte[] key = new byte[20];
        TotpManager.RANDOM.nextBytes(key);
        StringBuilder secret = new StringBuilder();
        // Bits are read most significant first: pos/8 picks the byte and 7 - pos%8 picks the bit
        // in it. For example, a key starting with the bits 10110 gives value 22, the alphabet's
        // 23rd character, 'W'.
        for (int bit = 0; bit < key.length * 8; bit += 5) {
            int value = 0;
            for (int i = 0; i < 5; i++) {
                int pos = bit + i;
                value = (value << 1) | ((key[pos / 8] >> (7 - pos % 8)) & 1);
            }
            secret.append("ABCDEFGHIJKLMNOPQRSTUVWXYZ234567".charAt(value));
        }
        // verifyCode checks the first code against this secret before anything is stored.
        setupSecret = secret.toString();
        secretView.setText(setupSecret);
        // Hides the set-up choices and shows the secret step; the verify step stays hidden until
        // Next is tapped.
        disabledView.setVisibility(View.GONE);
        setupContainer.setVisibility(View.VISIBLE);
        setupStepView.setVisibility(View.VISIBLE);
        verifyStepView.setVisibility(View.GONE);
    }

    /** Sends a code to the account's e-mail; the verify step follows once it is out. */
    public void startEmailSetup() {
        if (TextUtils.isEmpty(email)) {
            Toast.makeText(getContext(), "No email found for account", Toast.LENGTH_SHORT).show();
            return;
        }
        // pendingMethod is set before the send, so it stays "email_otp" even when the send fails.
        pendingMethod = "email_otp";
        setLoading(true);
        EmailOtpService.requestTwoFactorCode(email, userId, new EmailOtpSender.OtpSendCallback() {
            @Override
            public void onSuccess(String otp) {
                // The callback can arrive after the sheet is closed; the isAdded check keeps it
                // from using views or the context then.
                if (!isAdded()) return;
                setLoading(false);
                disabledView.setVisibility(View.GONE);
                setupContainer.setVisibility(View.VISIBLE);
                // This path has no secret to show, so the setup step stays hidden and the code
                // field appears directly.
                setupStepView.setVisibility(View.GONE);
                verifyStepView.setVisibility(View.VISIBLE);
                Toast.makeText(getContext(), "Verification code sent to " + email, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(String error) {
                if (!isAdded()) return;
                setLoading(false);
                Toast.makeText(getContext(), error, Toast.LENGTH_LONG).show();
            }
        });
    }

    public void verifyCode() {
        String code = codeInput.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            codeInput.setError("Enter the code");
            return;
        }
        // Any pendingMethod other than "email_otp", null included, takes the TOTP branch below.
        if ("email_otp".equals(pendingMethod)) {
            // TaggedHandler stores the method with its backup codes once the code checks out.
            setLoading(true);
            EmailOtpService.verifyOtp(email, userId, code, new TaggedHandler(new TwoFactorSetupTask(this), 0));
            return;
        }
        // A negative result means no match within the configured drift; otherwise it is the
        // matched time step, saved below as lastUsedTimeStep.
        long timeStep = TotpManager.getInstance().verifyTotp(setupSecret, code);
        if (timeStep < 0) {
            codeInput.setError("Invalid code. Check your authenticator app and try again.");
            return;
        }
        setLoading(true);
        // The new plain codes stay in backupCodes for renderStatus to show; each stored entry
        // holds only its digest, keyed with userId, and an isUsed flag set to false.
        backupCodes = TotpManager.getInstance().generateBackupCodes();
        ArrayList codeEntries = new ArrayList();
        for (Object backupCode : backupCodes) {
            HashMap entry = new HashMap();
            entry.put("codeHash", TotpManager.computeDigest(requireContext(), userId, (String) backupCode));
            entry.put("isUsed", Boolean.FALSE);
            codeEntries.add(entry);
        }
        HashMap settings = new HashMap();
        settings.put("isEnabled", Boolean.TRUE);
        settings.put("method", "totp");
        settings.put("totpSecret", setupSecret);
        settings.put("backupCodes", codeEntries);
        settings.put("lastUsedTimeStep", timeStep);
        settings.put("updatedAt", FieldValue.serverTimestamp());
        // status becomes "totp" before the write completes.
        status = "totp";
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        // This one callback object serves the failure listener here and is also handed to
        // TaskSuccessListener.
        RewardsCallbackHandler callback = new RewardsCallbackHandler(this, 24);
        // The merge keeps any other fields already in two_factor.
        firestore.collection("users").document(userId).collection("private").document("two_factor").set(settings, SetOptions.merge())
                .addOnSuccessListener(new TaskSuccessListener(firestore, userId, callback, 25))
                .addOnFailureListener(e -> callback.onActivationFailed(e.getMessage()));
    }

    /** Turning 2FA off asks for the account password first (Google accounts only confirm). */
    public void confirmDisable(FirebaseUser user) {
        View content = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_two_factor_reauth, null);
        // A password is asked for only when no Google sign-in account is found on the device;
        // otherwise the password area is hidden and the dialog only confirms.
        boolean requiresPassword = GoogleSignIn.getLastSignedInAccount(requireContext()) == null;
        EditText passwordField = content.findViewById(R.id.etReauthPassword);
        View contentView = content.findViewById(R.id.layoutReauthContent);
        if (!requiresPassword) {
            contentView.setVisibility(View.GONE);
        }
        // The positive button gets a null listener here and its real one after show(). A listener
        // set through the builder dismisses the dialog on every tap, and getButton returns null
        // before show(), so this order lets ReauthClickListener decide when the dialog closes.
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle("Disable Two-Factor Authentication?")
                .setView(content)
                .setPositiveButton("Disable", null)
                .setNegativeButton("Cancel", null)
                .create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new ReauthClickListener(this, requiresPassword,
                passwordField, content.findViewById(R.id.txtReauthError), content.findViewById(R.id.progressReauth),
                contentView, dialog, user));
    }

    /** Re-authenticated: clears the two_factor document; CallManager restores or closes the dialog. */
    public void applyDialogState(AlertDialog dialog, ProgressBar progressBar, View contentView, TextView errorText) {
        // Calls FailureHandler in mode 6 directly with a null exception instead of from a task;
        // CallManager gets the dialog, progress bar, content and error views.
        new FailureHandler(userId, FirebaseFirestore.getInstance(),
                new CallManager(this, dialog, progressBar, contentView, errorText), 6).onFailure(null);
    }

    /**
     * Takes the same path as applyDialogState, with no password step.
     */
    public void proceedWithoutPassword(AlertDialog dialog, ProgressBar progressBar, View contentView, TextView errorText) {
        applyDialogState(dialog, progressBar, contentView, errorText);
    }
}
