// Stand-in for WorkManager's ConstraintTracker (library insides merged into ReceiverConstraintTracker); plain: the subclass starts and stops its own tracking.
package unnamed;

import android.content.Context;
import android.content.Intent;

public abstract class ConstraintStateTracker {
    public final Context context;
    public final TrackerSettings taskExecutor;

    public ConstraintStateTracker(Context context, TrackerSettings taskExecutor) {
        this.context = context.getApplicationContext();
        this.taskExecutor = taskExecutor;
    }

    public abstract void startTracking();

    public abstract void stopTracking();

    /** A broadcast for a receiver-based tracker (see BroadcastListener); others ignore it. */
    public void onBroadcastReceived(Intent intent) {
    }
}
