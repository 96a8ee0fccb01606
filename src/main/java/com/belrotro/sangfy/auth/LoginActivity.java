/*
 * Runs the login screen: it makes the system bars transparent, inflates the layout, creates the
 * FirebaseAuth instance and a Google sign-in client that asks for an ID token and the email,
 * registers a result launcher and attaches listener objects to the screen's buttons. When the
 * starting intent flags the account as suspended or banned, the extras are gathered into an
 * AppealInfo, which is passed to a runnable on the UI thread. checkUserDocument reads the user's
 * document in "users" and hands the outcome to listener objects built with this activity and the
 * user. saveUserSession merges presence fields into that document and into a per-device document.
 * It then records a per-user flag in preferences and queues a device notification when the account
 * has an email. Finally goToMainActivity replaces the whole task with MainActivity.
 */
package com.belrotro.sangfy.auth;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.view.ViewCompat;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.SetOptions;
import com.belrotro.sangfy.MainActivity;
import com.belrotro.sangfy.R;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import unnamed.ActionClickListener4;
import androidx.activity.result.contract.ActivityResultContracts;

import unnamed.AppealInfo;
import unnamed.SessionActivity;
import unnamed.ActivityHolder;
import unnamed.DeviceNotificationTask;
import unnamed.DispatchRunnable4;
import unnamed.EdgeToEdgeHelper;
import unnamed.EmailOtpService;
import unnamed.FirestoreQueries;
import unnamed.InsetsListener;
import unnamed.ItemClickListener;
import unnamed.LoginClickListener;
import unnamed.SecureMessenger;
import unnamed.SessionManager;
import unnamed.SwitchCallback;
import unnamed.TaggedFailureListener;
import unnamed.TaskSuccessListener;
import unnamed.Preconditions2;
import unnamed.WindowInsetsControllerCompat;
import unnamed.WindowSystemUiController;

public class LoginActivity extends SessionActivity {

    /**
     * Value 0 is passed as the integer argument to SwitchCallback and to the Google button's
     * LoginClickListener; the register button passes 1 instead.
     */
    public static final int DEFAULT_STATE = 0;

    public FirebaseAuth firebaseAuth;
    public GoogleSignInClient googleSignInClient;

    /**
     * Created in onCreate because AndroidX requires registerForActivityResult to be called before
     * the activity reaches STARTED; it uses the plain StartActivityForResult contract with a
     * SwitchCallback as its callback.
     */
    public ActivityResultLauncher loginResultLauncher;

    public boolean isLoginInProgress = false;

    /**
     * A null user returns at once, so no read is made and neither listener runs.
     */
    public final void checkUserDocument(FirebaseUser user) {
        if (user == null) {
            return;
        }

        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        String uid = user.getUid();

        // Reads the document with id uid in the "users" collection; the success listener receives
        // this activity, the uid and the user, and the failure listener receives this activity and
        // the user.
        FirestoreQueries.document(firestore, "users", uid, 1)
                .addOnSuccessListener(new TaskSuccessListener(this, uid, user, 15))
                .addOnFailureListener(new TaggedFailureListener(8, this, user));
    }

    /**
     * Requires a non-null document, and a non-null handle whenever the stored displayName is
     * missing or blank. Each Firestore write below is started without being awaited, so navigation
     * at the end happens whether or not they succeed.
     */
    public final void saveUserSession(FirebaseUser user, DocumentSnapshot document, String uid, String handle) {
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();

        Map<String, Object> updates = new HashMap<>();
        updates.put("lastActiveAt", FieldValue.serverTimestamp());
        updates.put("isOnline", true);

        // Only an absent field is filled in: a document that stores isProfileComplete as false
        // keeps false, because the value is then non-null.
        if (document.get("isProfileComplete") == null) {
            updates.put("isProfileComplete", true);
        }

        // Matches only a stored Boolean true, so isDeactivated is reset to false on sign-in in
        // that case and left untouched otherwise.
        if (Boolean.TRUE.equals(document.get("isDeactivated"))) {
            updates.put("isDeactivated", false);
        }

        // Merge keeps every field of the user document that is not named in updates.
        firestore.collection("users").document(uid)
                .set(updates, SetOptions.merge());

        SecureMessenger.getInstance().loadKeyPairAsync(this, uid);

        try {
            // The ANDROID_ID value keys the device document under users/uid/devices; when it is
            // null or empty no device write is made. Any exception raised in this block is caught,
            // so the steps below still run.
            String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            if (androidId != null && !androidId.isEmpty()) {
                Map<String, Object> deviceData = new HashMap<>();
                deviceData.put("isActive", true);
                deviceData.put("forceLogout", false);
                deviceData.put("lastActiveAt", FieldValue.serverTimestamp());
                // Client clock milliseconds are stored next to the server timestamp.
                deviceData.put("lastActiveAtMs", System.currentTimeMillis());

                firestore.collection("users").document(uid)
                        .collection("devices").document(androidId)
                        .set(deviceData, SetOptions.merge());
            }
        } catch (Exception e) {
        }

        SessionManager.getInstance().clearSession(this);
        // Mode 0 is MODE_PRIVATE. The key carries the uid, so for uid "abc" it is
        // "is_2fa_verified_abc". apply() writes to disk asynchronously.
        getSharedPreferences("sangfy_session_prefs", 0).edit()
                .putBoolean("is_2fa_verified_".concat(uid), true).apply();

        String email = user.getEmail();
        if (email != null && !email.isEmpty()) {
            String firestoreName = document.getString("displayName");
            String firestorePhoto = document.getString("photoUrl");
            // Prefers the trimmed stored displayName, so "  Ana " gives "Ana"; if it is missing or
            // blank the handle is used instead, so handle " sam" gives "@sam".
            final String name = (firestoreName != null && !firestoreName.trim().isEmpty())
                    ? firestoreName.trim() : "@" + handle.trim();
            final String photo = firestorePhoto;

            String deviceName = android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL;
            // Locale.ROOT keeps lowercasing independent of the device language, which matters for
            // letters such as the Turkish dotted and dotless i.
            String normalizedEmail = email.trim().toLowerCase(Locale.ROOT);
            Handler mainHandler = new Handler(Looper.getMainLooper());
            // The task runs on the shared executor rather than on this thread. It receives a
            // Handler bound to the main looper along with the name, photo, normalized email, and
            // MANUFACTURER and MODEL joined by a space.
            EmailOtpService.executor.execute(
                    new DeviceNotificationTask(name, photo, normalizedEmail, deviceName, mainHandler, 1));
        }

        goToMainActivity();
    }

    /**
     * NEW_TASK together with CLEAR_TASK discards every activity in the current task before
     * MainActivity starts, so Back cannot return to login; finish() also ends this instance.
     */
    public final void goToMainActivity() {
        SessionManager.getInstance().clearSession(this);
        
        Intent intent = new Intent(this, com.belrotro.sangfy.MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Each view is looked up on every call and is skipped if the layout lacks it. While loading,
     * the login button's text is emptied so only the progress view shows, and both buttons are
     * disabled to block a second submission.
     */
    public final void setLoadingState(boolean isLoading) {
        View btnLogin = findViewById(R.id.btnDoLogin);
        View pbLogin = findViewById(R.id.progressLogin);
        View btnGoogle = findViewById(R.id.btnGoogleLogin);

        if (btnLogin != null) {
            btnLogin.setEnabled(!isLoading);
            if (btnLogin instanceof TextView) {
                ((TextView) btnLogin).setText(isLoading ? "" : "Log In   ➔");
            }
        }
        if (pbLogin != null) {
            pbLogin.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        }
        if (btnGoogle != null) {
            btnGoogle.setEnabled(!isLoading);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdgeHelper.applyEdgeToEdge(this);
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // Transparent bars let the layout draw behind the status and navigation bars.
        window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
        window.setNavigationBarColor(android.graphics.Color.TRANSPARENT);

        // System bar appearance: the platform insets controller on API 30+, the window flags below it
        View decorView = window.getDecorView();
        ActivityHolder decorViewWrapper = new ActivityHolder(decorView);
        Preconditions2 insetsController;
        if (Build.VERSION.SDK_INT >= 30) {
            WindowInsetsControllerCompat api30Controller =
                    new WindowInsetsControllerCompat(window.getInsetsController(), decorViewWrapper);
            insetsController = api30Controller;
            api30Controller.window = window;
        } else {
            insetsController = new WindowSystemUiController(window, decorViewWrapper);
        }
        // Both calls pass false, so the status and navigation bars get the same appearance setting
        // on either controller branch.
        insetsController.setAppearanceLightNavigationBars(false);
        insetsController.setAppearanceLightStatusBars(false);

        setContentView(R.layout.activity_login);

        View root = findViewById(R.id.layoutLoginRoot);
        if (root != null) {
            ViewCompat.setOnApplyWindowInsetsListener(root, new InsetsListener(14));
        }

        firebaseAuth = FirebaseAuth.getInstance();

        // The ID token is requested for the client id held in the default_web_client_id string
        // resource, and requestEmail adds the email address to the requested data.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        googleSignInClient = GoogleSignIn.getClient(this, gso);

        loginResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new SwitchCallback(this, DEFAULT_STATE)
        );

        // Either extra alone enables the appeal path; the getIntent() null check guards all the
        // reads below.
        if (getIntent() != null && (getIntent().getBooleanExtra("EXTRA_IS_SUSPENDED", false) || getIntent().getBooleanExtra("EXTRA_IS_BANNED", false))) {
            AppealInfo appeal = new AppealInfo();
            appeal.isSuspended = getIntent().getBooleanExtra("EXTRA_IS_SUSPENDED", false);
            appeal.isBanned = getIntent().getBooleanExtra("EXTRA_IS_BANNED", false);
            appeal.banReason = getIntent().getStringExtra("EXTRA_BAN_REASON");
            if (appeal.banReason == null || appeal.banReason.isEmpty()) {
                // A missing or empty reason is replaced with this fixed text.
                appeal.banReason = "Violation of Sangfy Community Guidelines";
            }
            // Absent extras leave suspendedUntil at 0 and the two formatted strings empty rather
            // than null; userId may stay null.
            appeal.suspendedUntil = getIntent().getLongExtra("EXTRA_SUSPENDED_UNTIL", 0L);
            appeal.remainingFormatted = getIntent().getStringExtra("EXTRA_REMAINING_FORMATTED");
            if (appeal.remainingFormatted == null) appeal.remainingFormatted = "";
            appeal.liftsFormatted = getIntent().getStringExtra("EXTRA_LIFTS_FORMATTED");
            if (appeal.liftsFormatted == null) appeal.liftsFormatted = "";
            appeal.userId = getIntent().getStringExtra("EXTRA_USER_ID");

            // onCreate runs on the UI thread, so runOnUiThread executes the runnable immediately
            // rather than queuing it.
            if (!isFinishing() && appeal.shouldShow()) {
                runOnUiThread(new DispatchRunnable4(3, this, appeal));
            }
        }

        // Any of these lookups may return null. The login button's listener is still given both
        // inputs, while the password toggle is attached only when its button and the password
        // field both exist.
        EditText emailInput = findViewById(R.id.etLoginEmail);
        EditText passwordInput = findViewById(R.id.etLoginPassword);
        ImageView btnTogglePassword = findViewById(R.id.btnTogglePassword);

        if (btnTogglePassword != null && passwordInput != null) {
            btnTogglePassword.setOnClickListener(new ItemClickListener(
                    this, passwordInput, btnTogglePassword, 12
            ));
        }

        View btnLogin = findViewById(R.id.btnDoLogin);
        if (btnLogin != null) {
            // Same listener class as the password toggle, built with the two input fields and a
            // different integer.
            btnLogin.setOnClickListener(new ItemClickListener(
                    this, emailInput, passwordInput, 13
            ));
        }

        View btnGoogle = findViewById(R.id.btnGoogleLogin);
        if (btnGoogle != null) {
            // The Google and register buttons share LoginClickListener and differ only in the
            // integer: 0 here and 1 below.
            btnGoogle.setOnClickListener(new LoginClickListener(this, DEFAULT_STATE));
        }

        View btnForgotPassword = findViewById(R.id.btnForgotPassword);
        if (btnForgotPassword != null) {
            // Receives the email field, which is null if the layout lacks it.
            btnForgotPassword.setOnClickListener(new ActionClickListener4(13, this, emailInput));
        }

        View btnRegister = findViewById(R.id.btnGoToRegister);
        if (btnRegister != null) {
            btnRegister.setOnClickListener(new LoginClickListener(this, 1));
        }
    }
}
