// Stand-in for WorkManager's Processor (library insides merged into WorkProgressUpdater, BaseTask); plain: runs no work.
package unnamed;

public class WorkSpecRunner {
    public final Object lock = new Object();
    public final java.util.HashSet<String> cancelledIds = new java.util.HashSet<>();
    public final java.util.HashMap<String, Object> foregroundWorkers = new java.util.HashMap<>();
    public final java.util.HashMap<String, Object> enqueuedWorkers = new java.util.HashMap<>();

    /** Stops the worker of this id, if there is one. */
    public static boolean interrupt(String id, WorkerRunner runner) {
        if (runner == null) {
            return false;
        }
        runner.interrupt();
        return true;
    }

    /** Would stop the foreground service once no foreground worker is left; this stand-in runs none. */
    public void updateForegroundState() {
    }
}
