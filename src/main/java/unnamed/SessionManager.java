package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.ListenerRegistration;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The signed-in session on this device: which user and device the resumed screens watch, the
 * listeners on the device and user documents, and whether a forced logout is under way.
 */
public final class SessionManager {
    public static SessionManager instance;

    public String userId;
    public String deviceId;
    public ListenerRegistration deviceListener;
    public ListenerRegistration userListener;
    public final Object sessionEnded = new AtomicBoolean(false);
    public final Object loggingOut = new AtomicBoolean(false);
    public final Object handler = new Handler(Looper.getMainLooper());

    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    /**
     * Drops the listeners and forgets the user and device they were set up for.
     */
    public final synchronized void reset() {
        if (this.deviceListener != null) {
            this.deviceListener.remove();
            this.deviceListener = null;
        }
        if (this.userListener != null) {
            this.userListener.remove();
            this.userListener = null;
        }
        this.userId = null;
        this.deviceId = null;
    }

    public final void clearSession() {
        ((AtomicBoolean) this.sessionEnded).set(true);
        reset();
    }

    /**
     * A new sign-in: the login time is taken now, so a "log out all devices" older than this sign-in
     * no longer applies.
     */
    public final void startSession(Context context) {
        ((AtomicBoolean) this.loggingOut).set(false);
        ((AtomicBoolean) this.sessionEnded).set(false);
        context.getSharedPreferences("sangfy_session_prefs", 0).edit()
                .putLong("session_login_time", System.currentTimeMillis()).apply();
    }

    public final void clearSession(Context context) {
        startSession(context);
    }

    public static void resetSessionFlags(Context context) {
        context.getSharedPreferences("sangfy_session_prefs", 0).edit().remove("session_login_time").apply();
    }

    /**
     * After a forced logout or a ban: this device is signed out and its session flags (login time,
     * passed two-factor checks) are dropped.
     */
    public static void clearLocalData(Context context) {
        FirebaseAuth.getInstance().signOut();
        if (context != null) {
            context.getSharedPreferences("sangfy_session_prefs", 0).edit().clear().apply();
        }
    }
}
