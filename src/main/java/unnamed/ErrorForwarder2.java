/*
 * Failure listener for a Play services `Task` that passes the exception's message to
 * `onActivationFailed` on the rewards handler. Both kinds take the same path, so `kind` does not
 * change the outcome.
 */
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;

public final class ErrorForwarder2 implements OnFailureListener {
    public final int kind;
    public final RewardsCallbackHandler target;

    public ErrorForwarder2(
        RewardsCallbackHandler rewardsCallbackHandler,
        int kind
    ) {
        this.kind = kind;
        this.target = rewardsCallbackHandler;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exc) {
        switch (this.kind) {
            case 0: {
                RewardsCallbackHandler rewardsCallbackHandler = this.target;
                // `Throwable.getMessage` can return null, and that null is forwarded unchanged.
                String message = exc.getMessage();
                rewardsCallbackHandler.onActivationFailed(message);
                return;
            }
            default: {
                RewardsCallbackHandler rewardsCallbackHandler = this.target;
                String message2 = exc.getMessage();
                rewardsCallbackHandler.onActivationFailed(message2);
                return;
            }
        }
    }
}
