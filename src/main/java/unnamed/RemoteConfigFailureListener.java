package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Failure side of fire-and-forget Firestore reads and writes: the failure is logged and the caller
 * goes on. The kind only tells the log lines apart.
 */
public final class RemoteConfigFailureListener implements OnFailureListener {
    public final int kind;

    public RemoteConfigFailureListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onFailure(Exception e) {
        Log.w("Sangfy", "Background task " + kind + " failed", e);
    }
}
