package unnamed;

import com.google.android.gms.tasks.OnFailureListener;

/** A rate_limits document that cannot be read blocks nothing: the local limits have already been checked. */
public final class RateLimitFailureListener implements OnFailureListener {
    public final FlagListener callback;
    public final int kind;

    public RateLimitFailureListener(FlagListener callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void onFailure(Exception e) {
        this.callback.onFlagChanged(null, true);
    }
}
