/*
 * Schedules a CompositeDelegate and returns a ScheduledFuture that tracks it.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;

public interface TaskScheduler {
    ScheduledFuture schedule(CompositeDelegate task);
}
