// Stand-in for WorkManager's Scheduler (library insides merged into BaseTask); plain.
package unnamed;

public interface WorkScheduler {
    void cancel(String workSpecId);
}
