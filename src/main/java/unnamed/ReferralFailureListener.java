package unnamed;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * A new referral code could not be saved to the user document (kind 0: the document exists,
 * 1: it was missing); the listener still gets the code so the screen can show it.
 */
public final class ReferralFailureListener implements OnFailureListener {
    public final StringResultCallback listener;
    public final String code;
    public final int kind;

    public ReferralFailureListener(StringResultCallback listener, String code, int kind) {
        this.listener = listener;
        this.code = code;
        this.kind = kind;
    }

    @Override
    public void onFailure(Exception e) {
        if (listener != null) listener.onSuccess(code);
    }
}
