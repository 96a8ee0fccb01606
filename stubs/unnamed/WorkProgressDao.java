// Stand-in for WorkManager's WorkSpecDao (library insides merged into DispatchRunnable5, BaseTask, WorkProgressUpdater); plain: no work is stored.
package unnamed;

public class WorkProgressDao {
    public WorkSpec getWorkSpec(String id) {
        return null;
    }
}
