/*
 * Turns a Google Play services task failure into work on the owner's mainHandler. onFailure wraps
 * the exception and callback in a FailureRunnable and posts it, so the callback runs on that
 * handler's thread.
 */
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;

public final class FailureForwarder implements OnFailureListener {
    public final int variant;
    public final RemoteConfig owner;
    public final MediaDataManager callback;

    public FailureForwarder(RemoteConfig owner, MediaDataManager callback, int variant) {
        this.variant = variant;
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onFailure(Exception e) {
        switch (this.variant) {
            case 0:
                this.owner.mainHandler.post(new FailureRunnable(this.callback, e, 0));
                return;
            default:
                // Any variant other than 0 posts the runnable with 1 as its last argument.
                this.owner.mainHandler.post(new FailureRunnable(this.callback, e, 1));
                return;
        }
    }
}
