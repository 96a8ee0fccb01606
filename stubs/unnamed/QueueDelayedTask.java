// Stand-in for Firestore's AsyncQueue.DelayedTask (library insides merged into TaskRunnable2): first the task, second its ScheduledFuture, third the queue; plain.
package unnamed;

import java.util.concurrent.ScheduledFuture;

public class QueueDelayedTask {
    public Object first;
    public Object second;
    public Object third;

    public void cancelFuture() {
        if (second != null) {
            ((ScheduledFuture) second).cancel(false);
            second = null;
        }
    }
}
