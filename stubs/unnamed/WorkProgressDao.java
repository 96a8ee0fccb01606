// Stand-in for WorkManager's WorkSpecDao (library insides merged into DispatchRunnable5, BaseTask, WorkProgressUpdater); plain: no work is stored.
package unnamed;

public class WorkProgressDao {
    /** States set by setState, by work id (WorkInfo.State ordinal + 1); 0 when unknown. */
    public final java.util.HashMap<String, Integer> states = new java.util.HashMap<>();

    public int getState(String id) {
        Integer state = states.get(id);
        return state == null ? 0 : state;
    }

    public void setState(String[] ids, int state) {
        for (String id : ids) {
            states.put(id, state);
        }
    }

    public WorkSpec getWorkSpec(String id) {
        return null;
    }
}
