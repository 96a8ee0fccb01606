// Stand-in for media3's VideoFrameProcessingTaskExecutor.Task (library insides merged into BitmapQueueTask); plain.
package unnamed;

public interface FrameProcessingTask {
    void run() throws Exception;
}
