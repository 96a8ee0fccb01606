// Stand-in for media3's VideoFrameProcessingTaskExecutor.Task (library insides merged into TaskDispatchRunnable); plain.
package unnamed;

public interface ThrowingTask {
    void run() throws Exception;
}
