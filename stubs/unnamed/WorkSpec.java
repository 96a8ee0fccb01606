// Stand-in for WorkManager's WorkSpec (library insides merged into DispatchRunnable5); plain.
package unnamed;

public class WorkSpec {
    public int state;
    public WorkConstraints constraints = new WorkConstraints();
}
