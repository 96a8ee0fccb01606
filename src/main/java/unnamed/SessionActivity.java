/*
 * Base activity that applies the saved app language, dark system bars and per-resume session
 * bookkeeping. attachBaseContext wraps the context in the saved locale, and onCreate records that
 * locale so onResume can recreate the activity when it changes. onResume keeps sessionListener
 * registered with RemoteConfig (onPause removes it), shows or dismisses the maintenance dialog,
 * and under the SessionManager lock marks the current Firebase user's device document active and
 * attaches snapshot listeners. It ends by asking a callable function to verify the app version.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.auth.FirebaseUser;
import com.belrotro.sangfy.R;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SessionActivity extends AppCompatActivity {
    /**
     * Registered in onResume and removed in onPause, so it stays in RemoteConfig.listeners only
     * while the activity is resumed.
     */
    public final ActivityEntry sessionListener = new ActivityEntry(this);
    public String appLocale;

    @Override
    public final void attachBaseContext(
            Context newBase) {
        // attachBaseContext runs before onCreate, so resources load with the saved language from
        // the start.
        String locale = CompatUtils.getSavedLanguage(newBase);
        Context contextLocale = CompatUtils.setAppLocale(newBase, locale);
        super.attachBaseContext(contextLocale);
    }

    public final void applySystemBarStyle() {
        android.view.Window window = getWindow();
        if (window != null) {
            // Before API 35 both bars are painted bg_dark; from 35 on, these color calls are
            // skipped.
            if (Build.VERSION.SDK_INT < 35) {
                window.setStatusBarColor(
                        ContextCompat.getColor(this, R.color.bg_dark));
                window.setNavigationBarColor(
                        ContextCompat.getColor(this, R.color.bg_dark));
            }

            android.view.View decorView = window.getDecorView();
            ActivityHolder insetsListener = new ActivityHolder(decorView);
            Preconditions2 insetsController;

            // API 30 and later wrap the platform insets controller; older versions go through
            // WindowSystemUiController with the window.
            if (Build.VERSION.SDK_INT >= 30) {
                WindowInsetsControllerCompat windowInsetsControllerCompat =
                        new WindowInsetsControllerCompat(window.getInsetsController(), insetsListener);
                insetsController = windowInsetsControllerCompat;
                windowInsetsControllerCompat.window = window;
            } else {
                WindowSystemUiController windowSystemUiController =
                        new WindowSystemUiController(window, insetsListener);
                insetsController = windowSystemUiController;
            }

            // Non-light appearance on both bars gives light icons to contrast with the dark
            // background.
            insetsController.setAppearanceLightStatusBars(false);
            insetsController.setAppearanceLightNavigationBars(false);
        }
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        // Runs before super.onCreate so the edge-to-edge setup is in place before the activity
        // builds its views.
        EdgeToEdgeHelper.applyEdgeToEdge(this);
        super.onCreate(savedInstanceState);
        // Kept so onResume can detect a language change made while this activity was in the
        // background.
        this.appLocale = CompatUtils.getSavedLanguage(this);
        applySystemBarStyle();
    }

    @Override
    public void onPause() {
        super.onPause();
        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        ActivityEntry listener = this.sessionListener;
        if (listener != null) {
            remoteConfig.listeners.remove(listener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        applySystemBarStyle();
        hs4.d(this);

        String savedLang = CompatUtils.getSavedLanguage(this);
        // Example: appLocale "en" with saved "EN" does nothing; with saved "de" the activity
        // restarts. A null appLocale never triggers this. The early return skips the rest of
        // onResume because the activity is being rebuilt.
        if (this.appLocale != null && !this.appLocale.equalsIgnoreCase(savedLang)) {
            this.appLocale = savedLang;
            recreate();
            return;
        }

        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        ActivityEntry listener = this.sessionListener;
        if (listener != null) {
            // The contains check prevents duplicate registration across repeated resumes.
            CopyOnWriteArrayList listeners = remoteConfig.listeners;
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        // Maintenance mode shows the dialog with the configured message; otherwise any dialog left
        // open earlier is dismissed.
        if (RemoteConfig.getInstance().getDefaultConfig().maintenanceMode) {
            RemoteConfig.showMaintenanceDialog(
                    this, RemoteConfig.getInstance().getDefaultConfig().maintenanceMessage);
        } else {
            android.app.Dialog maintenanceDialog = RemoteConfig.maintenanceDialog;
            if (maintenanceDialog != null) {
                try {
                    if (maintenanceDialog.isShowing()) {
                        RemoteConfig.maintenanceDialog.dismiss();
                    }
                } catch (Exception ignored) {
                }
                // Cleared even when isShowing or dismiss threw, since those exceptions are
                // ignored.
                RemoteConfig.maintenanceDialog = null;
            }
        }

        SessionManager sessionManager = SessionManager.getInstance();
        // Holding the manager's monitor makes the compare, reset and listener setup one step for
        // other code synchronized on the same instance.
        synchronized (sessionManager) {
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user == null) {
                sessionManager.reset();
            } else {
                FirebaseUser impl = user;
                java.lang.String uid = impl.getUid();
                String androidId =
                        Settings.Secure.getString(
                                getContentResolver(), Settings.Secure.ANDROID_ID);
                // Every device without a usable ANDROID_ID shares the document name
                // unknown_device.
                if (androidId == null || androidId.isEmpty()) {
                    androidId = "unknown_device";
                }

                // Setup runs only when the user or device changed or no device listener exists; a
                // repeat resume with the same uid and device skips the write and the
                // re-subscription.
                if (!uid.equals(sessionManager.userId)
                        || !androidId.equals(sessionManager.deviceId)
                        || sessionManager.deviceListener == null) {

                    // Reset clears the previous user's state before the new identity is stored,
                    // and sessionEnded is cleared so the new session starts live.
                    sessionManager.reset();
                    ((AtomicBoolean) sessionManager.sessionEnded).set(false);
                    sessionManager.userId = uid;
                    sessionManager.deviceId = androidId;

                    android.content.SharedPreferences prefs =
                            getSharedPreferences("sangfy_session_prefs", MODE_PRIVATE);
                    // The login time is written once: only when it is absent or zero, so later
                    // sessions keep the first value.
                    if (!prefs.contains("session_login_time")
                            || prefs.getLong("session_login_time", 0) == 0) {
                        prefs.edit()
                                .putLong("session_login_time", System.currentTimeMillis())
                                .apply();
                    }

                    Context appContext = getApplicationContext();
                    FirebaseFirestore db = FirebaseFirestore.getInstance();

                    // Marks the device active, clears any forced logout and logout time, and
                    // records both a server timestamp and the client clock in milliseconds.
                    HashMap<Object, Object> rawActive = new HashMap<>();
                    rawActive.put("isActive", true);
                    rawActive.put("forceLogout", false);
                    rawActive.put("loggedOutAt", null);
                    rawActive.put("lastActiveAt", FieldValue.serverTimestamp());
                    rawActive.put("lastActiveAtMs", System.currentTimeMillis());

                    // Merge keeps fields of the device document that are not in this map.
                    db.collection("users").document(uid).collection("devices").document(androidId).set(rawActive, SetOptions.merge());

                    // Listeners get the application context rather than the activity, so they do
                    // not keep this activity referenced after it is destroyed.
                    sessionManager.deviceListener =
                            db.collection("users").document(uid).collection("devices").document(androidId)
                                            .addSnapshotListener(
                                                    new DeviceSessionListener(
                                                            sessionManager,
                                                            appContext));

                    // A second listener watches the user document itself, with the uid passed
                    // along.
                    sessionManager.userListener =
                            db.collection("users").document(uid)
                                            .addSnapshotListener(new SnapshotHandler(sessionManager, uid, appContext));
                }
            }
        }

        AppUpdateManager versionChecker = AppUpdateManager.getInstance();
        // The version check is skipped when the activity is finishing; the hard-coded code and
        // name go to verifyAppVersion, with success and failure both routed to the shared
        // AppUpdateManager and this activity.
        if (!isFinishing()) {
            HashMap versionInfo = new HashMap();
            versionInfo.put("appVersionCode", 23);
            versionInfo.put("appVersionName", "1.0.22");
            FirebaseFunctions.getInstance().getHttpsCallable("verifyAppVersion").call(versionInfo)
                    .addOnSuccessListener(new SuccessDispatcher2(4, versionChecker, this))
                    .addOnFailureListener(new TaggedFailureListener(2, versionChecker, this));
        }
    }
}
