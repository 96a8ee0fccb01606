/*
 * Routes lifecycle events to one of two owners chosen by kind. Kind 0 keeps a LifecycleTracker's
 * isStarted flag in step with ON_START and ON_STOP. Any other kind forwards the owner, source and
 * event to wo4.a.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleStateObserver implements LifecycleEventObserver {
    public final int kind;
    public final Object owner;

    public LifecycleStateObserver(Object obj, int i) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        switch (this.kind) {
            case 0:
                LifecycleTracker tracker = (LifecycleTracker) this.owner;
                // Events other than ON_START and ON_STOP leave isStarted unchanged.
                if (event == Lifecycle.Event.ON_START) {
                    tracker.isStarted = true;
                    break;
                } else if (event == Lifecycle.Event.ON_STOP) {
                    tracker.isStarted = false;
                    break;
                }
                break;
            default:
                yads.wo4.a((yads.wo4) this.owner, source, event);
                break;
        }
    }
}
