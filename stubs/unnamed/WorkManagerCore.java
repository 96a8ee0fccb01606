// Stand-in for WorkManager's WorkManagerImpl (library insides merged into BaseTask); plain: its database, processor and schedulers.
package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;
import java.util.List;

public class WorkManagerCore {
    public final WorkDatabase database;
    public final WorkSpecRunner processor;
    public final List<WorkScheduler> schedulers = new ArrayList<>();
    /** WorkManager's Configuration; none is built here. */
    public Object configuration;

    public WorkManagerCore(WorkDatabase database, WorkSpecRunner processor) {
        this.database = database;
        this.processor = processor;
    }
}
