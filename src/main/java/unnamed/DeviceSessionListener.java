/*
 * Firestore snapshot listener that ends the local session at most once. When the device document
 * asks for a logout, it clears the SessionManager's session and the local data. It then posts a
 * logout message through the manager's handler.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Watches this device's document under users/{uid}/devices: when another device logs this one
 * out (forceLogout set, or isActive false), the session ends here too.
 */
public final class DeviceSessionListener implements EventListener {
    public final SessionManager sessionManager;
    public final Context context;

    public DeviceSessionListener(SessionManager sessionManager, Context context) {
        this.sessionManager = sessionManager;
        this.context = context;
    }

    @Override
    public final void onEvent(Object obj, FirebaseFirestoreException firestoreException) {
        DocumentSnapshot snapshot = (DocumentSnapshot) obj;
        // Errors, a null snapshot and a missing document are ignored, not treated as a logout.
        if (firestoreException != null || snapshot == null || !snapshot.exists()) {
            return;
        }
        // A missing isActive field yields null and does not count; only an explicit false does.
        boolean forced = Boolean.TRUE.equals(snapshot.getBoolean("forceLogout"))
                || Boolean.FALSE.equals(snapshot.getBoolean("isActive"));
        SessionManager sessionManager = this.sessionManager;
        // compareAndSet lets only the first triggering snapshot run the logout; later snapshots,
        // which keep arriving while the listener stays attached, find the flag already true.
        if (forced && ((AtomicBoolean) sessionManager.loggingOut).compareAndSet(false, true)) {
            sessionManager.clearSession();
            SessionManager.clearLocalData(this.context);
            ((Handler) sessionManager.handler).post(new MessageRunnable(this.context, "You have been logged out from this device 🔒", 1));
        }
    }
}
