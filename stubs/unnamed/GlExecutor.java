// Stand-in for media3's VideoFrameProcessingTaskExecutor (library insides merged into TaskDispatchRunnable); plain.
package unnamed;

public class GlExecutor {
    public Exception lastError;

    public void handleError(Exception error) {
        lastError = error;
    }
}
