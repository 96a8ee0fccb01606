/*
 * Reacts to lifecycle events of a HostActivity, with behaviour fixed by the kind value passed at
 * construction. Kind 0 cancels pending input events on the window's decor view when the activity
 * stops. Any other kind forwards the source and event to a static handler on HostActivity.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class ActivityLifecycleObserver implements LifecycleEventObserver {
    public final HostActivity owner;
    public final int kind;

    public ActivityLifecycleObserver(HostActivity owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        switch (this.kind) {
            case 0: {
                Activity activity = this.owner;
                // Only ON_STOP acts here. The window and its decor view may be absent, and either
                // null check then just skips the cancel.
                if (event == Lifecycle.Event.ON_STOP) {
                    Window window = activity.getWindow();
                    if (window != null) {
                        View view = window.peekDecorView();
                        if (view != null) {
                            view.cancelPendingInputEvents();
                        }
                    }
                }
                return;
            }
            default: {
                HostActivity.onLifecycleEvent(this.owner, source, event);
            }
        }
    }
}
