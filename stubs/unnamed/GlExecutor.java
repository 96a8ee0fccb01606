// Stand-in for media3's VideoFrameProcessingTaskExecutor (library insides merged into TaskDispatchRunnable); plain.
package unnamed;

public class GlExecutor {
    public Exception lastError;
    public final Object lock = new Object();
    public boolean shuttingDown;
    public final java.util.ArrayDeque<Object> pendingTasks = new java.util.ArrayDeque<>();

    public void handleError(Exception error) {
        lastError = error;
    }

    /** Runs the task at once on the calling thread; no GL thread is kept. */
    public void execute(Runnable task, boolean isFlushOrRelease) {
        task.run();
    }

    /** Runs the task at once on the calling thread; a failure goes to handleError. */
    public void submit(FrameProcessingTask task, boolean isFlushOrRelease) {
        try {
            task.run();
        } catch (Exception e) {
            handleError(e);
        }
    }
}
