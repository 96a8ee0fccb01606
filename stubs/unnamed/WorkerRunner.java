// Stand-in for WorkManager's WorkerWrapper (library insides merged into BaseTask); plain.
package unnamed;

public class WorkerRunner {
    public volatile boolean interrupted;

    public void interrupt() {
        interrupted = true;
    }
}
