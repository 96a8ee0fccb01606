// Stand-in for WorkManager's WorkProgressUpdater (library insides merged into DispatchRunnable5); plain.
package unnamed;

import androidx.work.impl.WorkDatabase;

public class ProgressUpdater {
    public final WorkDatabase workDatabase;

    public ProgressUpdater(WorkDatabase workDatabase) {
        this.workDatabase = workDatabase;
    }
}
