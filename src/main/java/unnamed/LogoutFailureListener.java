package unnamed;

import android.content.Context;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * The end of "log out from all devices" (account centre): kind 0 the device list could not be
 * read, 1 the sign-out batch failed, 2 it was committed. Either way this device's session ends
 * and it signs out.
 */
public final class LogoutFailureListener implements OnSuccessListener, OnFailureListener {
    public final SessionManager sessionManager;
    public final Context context;
    public final Object callback;
    public final int kind;

    public LogoutFailureListener(SessionManager sessionManager, Context context, Object callback, int kind) {
        this.sessionManager = sessionManager;
        this.context = context;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object result) {
        endSession();
    }

    @Override
    public void onFailure(Exception e) {
        endSession();
    }

    private void endSession() {
        sessionManager.clearSession();
        SessionCleaner.markOfflineAndSignOut(context, null);
    }
}
