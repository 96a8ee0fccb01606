/*
 * Mutable holder that pairs a scheduled future with a lock object and a reference count.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;

public final class ScheduledTaskHolder {
    public ScheduledFuture future;
    public final Object lock;
    public int refCount;

    public ScheduledTaskHolder(Object obj) {
        this.lock = obj;
    }
}
