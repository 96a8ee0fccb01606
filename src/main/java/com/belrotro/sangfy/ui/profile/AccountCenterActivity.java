/*
 * Shows the signed-in account's e-mail and profile header, and gives each settings row an
 * AccountActionClickListener with its own action code. onCreate closes the screen when nobody is
 * signed in. Otherwise it loads users/{uid} into SuccessDispatcher kind 0. Public helpers cover
 * the password visibility toggle, scheduling deletion and changing the e-mail.
 */
package com.belrotro.sangfy.ui.profile;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belrotro.sangfy.R;
import com.belrotro.sangfy.models.User;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import unnamed.AccountActionClickListener;
import unnamed.FailureDispatcher;
import unnamed.MediaDataManager;
import unnamed.SessionActivity;
import unnamed.SessionManager;
import unnamed.SuccessDispatcher;
import unnamed.TaskSuccessListener;

/**
 * Account Center: the signed-in account's header and its rows (password, e-mail, two-factor,
 * devices, safety, deactivate, delete), each handled by AccountActionClickListener.
 */
public class AccountCenterActivity extends SessionActivity {

    public static final int requestCode = 0;
    public static final int DEFAULT_SECTION = 0;
    public static final int DEFAULT_STATE = 0;
    public static final int INITIAL_STATE = 0;
    public static final int DEFAULT_MODE = 0;

    /** Deletion is scheduled this long after the request; signing in before then restores the account. */
    public static final long DELETION_WINDOW_MS = 15L * 24 * 60 * 60 * 1000;

    /**
     * currentUser and firebaseUser hold the same user, as do the paired name and username views
     * below, so either name reads the same object.
     */
    public FirebaseAuth auth;
    public FirebaseUser currentUser;
    public FirebaseUser firebaseUser;
    public FirebaseFirestore firestore;
    public User user;
    public Object userStore;
    public SessionManager sessionManager;
    // A Google account has no password: its sheets skip the password and it is deleted without one.
    public boolean isGoogleSignIn;
    public boolean usesGoogleSignIn;
    public boolean isGoogleUser;
    public boolean usesPassword;
    public boolean isDeleting;

    public TextView nameView;
    public TextView displayNameText;
    public TextView usernameView;
    public TextView usernameText;
    public ImageView verifiedBadge;
    public ImageView avatarView;
    public TextView tvEmail;
    public TextView tvEmailDetail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_center);
        auth = FirebaseAuth.getInstance();
        currentUser = firebaseUser = auth.getCurrentUser();
        firestore = FirebaseFirestore.getInstance();
        sessionManager = SessionManager.getInstance();
        // All five flags start from one value: whether GoogleSignIn has a last signed-in account
        // on this device.
        isGoogleSignIn = usesGoogleSignIn = isGoogleUser = usesPassword = isDeleting =
                GoogleSignIn.getLastSignedInAccount(this) != null;

        nameView = displayNameText = findViewById(R.id.txtAccountCenterName);
        usernameView = usernameText = findViewById(R.id.txtAccountCenterUsername);
        verifiedBadge = findViewById(R.id.imgAccountCenterVerified);
        avatarView = findViewById(R.id.imgAccountCenterAvatar);
        tvEmail = findViewById(R.id.txtAccountCenterEmail);
        tvEmailDetail = findViewById(R.id.txtAccountCenterEmailDetail);

        int[] rows = {R.id.btnAccountCenterBack, R.id.rowAccountPrivacyPolicy, R.id.rowAccountGuidelines,
                R.id.rowAccountPersonalDetails, R.id.rowAccountChangePassword, R.id.rowAccountTwoFactor,
                R.id.rowAccountChangeEmail, R.id.rowAccountDevices, R.id.rowAccountSafetyCenter,
                R.id.rowAccountDeactivate, R.id.rowAccountDelete};
        // The array position is the action code given to AccountActionClickListener: 0 is back and
        // 10 is delete, so reordering the ids changes what each row does. Rows missing from the
        // layout are skipped.
        for (int type = 0; type < rows.length; type++) {
            View row = findViewById(rows[type]);
            if (row != null) row.setOnClickListener(new AccountActionClickListener(this, type));
        }

        // Rows are wired before this check, but with no signed-in user the screen closes before
        // any e-mail or profile is loaded.
        if (currentUser == null) {
            finish();
            return;
        }
        String email = currentUser.getEmail();
        if (tvEmail != null) tvEmail.setText(email);
        if (tvEmailDetail != null) tvEmailDetail.setText(email);
        // The profile document goes, with this activity, to SuccessDispatcher kind 0; only success
        // is handled here.
        firestore.collection("users").document(currentUser.getUid()).get()
                .addOnSuccessListener(new SuccessDispatcher(this, 0));
    }

    /** The toggle shows or hides the password typed in input. */
    public static void setupPasswordToggle(TextView toggle, EditText input) {
        // If either view is missing, the field gets no toggle.
        if (toggle == null || input == null) return;
        toggle.setOnClickListener(v -> {
            // Active password masking means the text is hidden, so the tap reveals it; otherwise
            // the tap masks it again.
            boolean hidden = input.getTransformationMethod() instanceof PasswordTransformationMethod;
            input.setTransformationMethod(hidden ? HideReturnsTransformationMethod.getInstance()
                    : PasswordTransformationMethod.getInstance());
            // Puts the cursor back at the end of the text after the switch.
            input.setSelection(input.getText().length());
        });
    }

    /** A Google account confirms deletion without a password: the deletion is scheduled at once. */
    public void startDeletion(BottomSheetDialog dialog, TextView button) {
        // There is no password step: this goes straight to the same write as scheduleDeletion.
        scheduleDeletion(dialog, button);
    }

    /**
     * Marks the account deleted with its purge date; the next sign-in before that date offers the
     * restore, after it the account is purged. Success signs out (SuccessDispatcher 1), failure
     * restores the button (MediaDataManager.onAiError, kind 2).
     */
    public void scheduleDeletion(BottomSheetDialog dialog, TextView button) {
        // 15 × 24 × 60 × 60 × 1000 = 1,296,000,000 ms, so the purge point is fifteen days after
        // the device's current time.
        long deleteAfter = System.currentTimeMillis() + DELETION_WINDOW_MS;
        // Formatted as day, short month and year in the device locale, then passed to
        // MediaDataManager with the dialog and button.
        String date = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new Date(deleteAfter));
        MediaDataManager request = new MediaDataManager(this, dialog, date, button, 2);
        HashMap<String, Object> fields = new HashMap<>();
        fields.put("isDeleted", Boolean.TRUE);
        fields.put("status", "pending_deletion");
        fields.put("deletionScheduledAt", FieldValue.serverTimestamp());
        // deleteAfterTimestamp is in device-clock milliseconds, while deletionScheduledAt is the
        // server's time.
        fields.put("deleteAfterTimestamp", deleteAfter);
        // Unlike set, update fails when users/{uid} does not exist, which sends the write down the
        // failure path.
        firestore.collection("users").document(currentUser.getUid()).update(fields)
                .addOnSuccessListener(new SuccessDispatcher(request, 1))
                .addOnFailureListener(new FailureDispatcher(request, 1));
    }

    /** A Google account has no password to re-enter: its signed-in session changes the e-mail directly. */
    public void reauthenticateAndUpdate(String newEmail, BottomSheetDialog dialog, TextView button) {
        // Changes the e-mail directly on the current session. On success, TaskSuccessListener kind
        // 1 gets the new address and the dialog. On failure, the button is re-enabled with its
        // Save label and the error is shown.
        currentUser.updateEmail(newEmail)
                .addOnSuccessListener(new TaskSuccessListener(this, newEmail, dialog, 1))
                .addOnFailureListener(e -> {
                    button.setEnabled(true);
                    button.setText("Save");
                    Toast.makeText(this, "Failed to update email: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                });
    }
}
