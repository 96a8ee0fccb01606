/*
 * Holds the work-spec DAO taken from a WorkManager database, together with a spec runner and a
 * task executor. Loading the class registers the log tag WMFgUpdater through LogFactory.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

public final class WorkProgressUpdater {
    public final WorkProgressDao progressDao;
    public final WorkSpecRunner workSpecRunner;
    public final TaskExecutor2 taskExecutor;

    static {
        LogFactory.tagWithPrefix("WMFgUpdater");
    }

    public WorkProgressUpdater(WorkDatabase workDatabase, WorkSpecRunner workSpecRunner, TaskExecutor2 taskExecutor2) {
        this.workSpecRunner = workSpecRunner;
        this.taskExecutor = taskExecutor2;
        this.progressDao = workDatabase.workSpecDao();
    }
}
