package unnamed;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * The purge's user document could not be read: the account is past its deletion date all the same,
 * so the callback still finishes the purge (deletes the signed-in user and signs out).
 */
public final class PurgeFailureListener implements OnFailureListener {
    public final ResultCallback3 callback;
    public final int kind;

    public PurgeFailureListener(ResultCallback3 callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onFailure(Exception e) {
        callback.onSuccess();
    }
}
