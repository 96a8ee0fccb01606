/*
 * Runnable with two modes chosen by the constructor. Kind 0 creates a pending future around a
 * TransitionTask and runs a TaskRunnable on the holder's executor. Kind 1 assigns transition names
 * by position for the first count entries, giving source view i source name i and target view i
 * target name i. The fields are reused, so in kind 0 targetNames holds the executor holder and
 * targetViews holds the callback.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public final class SharedElementRunner implements Runnable {
    public final int kind;
    public final Object targetNames;
    public final int count;
    public final List sourceViews;
    public final List sourceNames;
    public final Object targetViews;

    /**
     * Kind 0 constructor, which stores the holder in targetNames and the callback in targetViews;
     * run casts targetNames back to ExecutorHolder.
     */
    public SharedElementRunner(ExecutorHolder holder, List sourceViews, List sourceNames, int count, Runnable callback) {
        kind = 0;
        this.targetNames = holder;
        this.sourceViews = sourceViews;
        this.sourceNames = sourceNames;
        this.count = count;
        this.targetViews = callback;
    }

    @Override
    public final void run() {
        Object owner = this.targetNames;
        int i = kind;

        switch (i) {
            case 0: {
                PendingFuture result = FutureCallbacks.create(new TransitionTask(this));
                ((ExecutorHolder) owner).executor.execute(new TaskRunnable(3, this, result));
                return;
            }
            default: {
                int i2 = 0;
                int count = this.count;
                // All four lists must be ArrayLists with at least count entries; a count of zero
                // or less renames nothing.
                while (i2 < count) {
                    View sourceView = (View) ((ArrayList) this.sourceViews).get(i2);
                    String sourceName = (String) ((ArrayList) this.sourceNames).get(i2);
                    WeakHashMap weakHashMap = e44.a;
                    ViewInsetsCompat.setTransitionName(sourceView, sourceName);
                    // Targets use the same index as sources, so names pair by position: with count
                    // 2, target view 1 gets target name 1.
                    ViewInsetsCompat.setTransitionName((View) ((ArrayList) this.targetViews).get(i2), (String) ((ArrayList) owner).get(i2));
                    i2++;
                }
            }
            return;
        }
    }

    /**
     * Kind 1 constructor, which stores the four lists used for renaming.
     */
    public SharedElementRunner(int count, ArrayList sourceViews, ArrayList sourceNames, ArrayList targetViews, ArrayList targetNames) {
        this.kind = 1;

        this.count = count;
        this.sourceViews = sourceViews;
        this.sourceNames = sourceNames;
        this.targetViews = targetViews;
        this.targetNames = targetNames;
    }
}
