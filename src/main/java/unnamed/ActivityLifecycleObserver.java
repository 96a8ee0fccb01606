package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.Window;

public final class ActivityLifecycleObserver implements hw1 {
    public final HostActivity owner;
    public final int kind;

    public ActivityLifecycleObserver(HostActivity owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void b(LifecycleHost source, LifecycleEvent event) {
        switch (this.kind) {
            case 0: {
                Activity activity = this.owner;
                if (event == LifecycleEvent.ON_STOP) {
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
