/*
 * Bundles four unrelated deferred actions behind one Runnable, chosen by kind. The two Object
 * slots and the flag mean different things for each kind, and run casts them to match. Kind 0
 * starts a transition callback on one of two fragment operations. Kind 1 forwards a state change
 * to a host's dispatcher. Kind 2 delivers a lifecycle event to a registry at most once. Any other
 * kind drives a swipe-dismiss settle animation frame by frame.
 */
package unnamed;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

import com.google.android.material.behavior.SwipeDismissAccess;
import com.google.android.material.behavior.SwipeDismissBehavior;
import kotlin.jvm.internal.Intrinsics;

public final class DispatchRunnable2 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public boolean flag;
    
    /**
     * Sets kind 2 and stores the registry in second and the event in first, the order the kind-2
     * branch of run expects.
     */
    public DispatchRunnable2(androidx.lifecycle.LifecycleRegistry registry, androidx.lifecycle.Lifecycle.Event event) {
        this.kind = 2;
        Intrinsics.checkNotNullParameter(registry, "registry");
        Intrinsics.checkNotNullParameter(event, "event");
        this.second = registry;
        this.first = event;
    }

    public DispatchRunnable2(int kind, Object first, Object second, boolean flag) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.flag = flag;
    }

    public DispatchRunnable2(androidx.fragment.app.x operation, androidx.fragment.app.x otherOperation, boolean flag, IndexedStoreHolder indexedStoreHolder) {
        // The operations are stored in swapped order: otherOperation goes to first and operation
        // to second. In run, a true flag therefore selects otherOperation's c and a false flag
        // selects operation's c.
        this(0, otherOperation, operation, flag);
    }

    @Override
    public void run() {
        int i = this.kind;
        Object obj = this.first;
        Object obj2 = this.second;
        switch (i) {
            case 0:
                androidx.fragment.app.x planningA = (androidx.fragment.app.x) obj2;
                androidx.fragment.app.x planningB = (androidx.fragment.app.x) obj;
                if (this.flag) {
                    androidx.fragment.app.x.enterTransitionCallback(planningB.c);
                } else {
                    androidx.fragment.app.x.enterTransitionCallback(planningA.c);
                }
                return;
            case 1:
                StateHost host = (StateHost) obj;
                StateChange change = (StateChange) obj2;
                // The flag is handed on unchanged to the dispatcher.
                host.dispatcher.dispatch(change, this.flag);
                return;
            case 2:
                // The flag starts false here and is set after dispatch, so posting or running this
                // instance again does not deliver the same lifecycle event twice.
                if (!this.flag) {
                    ((androidx.lifecycle.LifecycleRegistry) obj2).handleLifecycleEvent((androidx.lifecycle.Lifecycle.Event) obj);
                    this.flag = true;
                }
                return;
            default:
                SwipeDismissBehavior behavior = (SwipeDismissBehavior) obj;
                View view = (View) obj2;
                ViewDragHelper dragHelper = SwipeDismissAccess.viewDragHelper(behavior);
                // While the drag helper is still settling, the runnable posts itself for the next
                // animation frame. Once settling ends, the dismiss listener is notified only if
                // the flag was set, so a settle that returns the view to place reports nothing.
                if (dragHelper != null && dragHelper.continueSettling(true)) {
                    view.postOnAnimation(this);
                } else if (this.flag) {
                    SwipeDismissBehavior.OnDismissListener taggedAdapter = behavior.getListener();
                    if (taggedAdapter != null) {
                        taggedAdapter.onDismiss(view);
                    }
                }
                return;
        }
    }
}
