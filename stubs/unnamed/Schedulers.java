// Stand-in for WorkManager's Schedulers (library insides merged into CancelWorkRunnable); plain: no work is stored, so there is nothing to schedule.
package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.List;

public final class Schedulers {
    private Schedulers() {
    }

    public static void schedule(List<WorkScheduler> schedulers, WorkDatabase database, Object configuration) {
    }
}
