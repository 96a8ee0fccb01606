// Stand-in for WorkManager's tracker broadcast receiver (library insides merged into ReceiverConstraintTracker); plain: hands each broadcast to its tracker.
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class BroadcastListener extends BroadcastReceiver {
    public final ConstraintStateTracker tracker;
    public final int kind;

    public BroadcastListener(ConstraintStateTracker tracker, int kind) {
        this.tracker = tracker;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            tracker.onBroadcastReceived(intent);
        }
    }
}
