/*
 * Moves a ControlsLayoutManager through its states as a controls animation runs. Every start sets
 * state 3, and the end sets state 1 for phase 0 or state 2 for any other phase. A hide flagged on
 * the host while the animation ran waits until the end. At that point the host's hideRunnable is
 * posted through the handler and the flag is cleared.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimatorStateListener extends AnimatorListenerAdapter {
    public final int phase;

    public final ControlsLayoutManager host;

    public final ContextHost handler;

    public AnimatorStateListener(ControlsLayoutManager host, ContextHost handler, int phase) {
        super();
        this.phase = phase;
        this.host = host;
        this.handler = handler;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (this.phase) {
            case 0:
                ControlsLayoutManager owner = this.host;
                owner.updateState(1);
                // Posting after updateState lets the deferred hide see the settled state, and
                // clearing pendingHide keeps the next animation end from posting it again.
                if (owner.pendingHide) {
                    PlayerControlsRunnable hideRunnable = owner.hideRunnable;
                    this.handler.post(hideRunnable);
                    owner.pendingHide = false;
                }
                return;
            case 1:
                ControlsLayoutManager owner2 = this.host;
                owner2.updateState(2);
                if (owner2.pendingHide) {
                    PlayerControlsRunnable hideRunnable2 = owner2.hideRunnable;
                    this.handler.post(hideRunnable2);
                    owner2.pendingHide = false;
                }
                return;
            default:
                ControlsLayoutManager owner3 = this.host;
                owner3.updateState(2);
                if (owner3.pendingHide) {
                    PlayerControlsRunnable hideRunnable3 = owner3.hideRunnable;
                    this.handler.post(hideRunnable3);
                    owner3.pendingHide = false;
                }
                return;
        }
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        // The start state is 3 whatever the phase.
        switch (this.phase) {
            case 0:
                this.host.updateState(3);
                return;
            case 1:
                this.host.updateState(3);
                return;
            default:
                this.host.updateState(3);
                return;
        }
    }
}
