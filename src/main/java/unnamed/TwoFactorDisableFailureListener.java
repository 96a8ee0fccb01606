/*
 * Forwards the failure of a two-factor disable write to the CallManager callback as the
 * exception's message text, which is null when the exception carries no message.
 */
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Reports a failed two-factor disable to the callback.
 */
public final class TwoFactorDisableFailureListener implements OnFailureListener {
    public final int mode;
    public final CallManager callback;

    public TwoFactorDisableFailureListener(CallManager callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final void onFailure(Exception exc) {
        callback.onDisableFailed(exc.getMessage());
    }
}
