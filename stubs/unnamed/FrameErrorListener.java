// Stand-in for media3's VideoFrameProcessor.Listener error callback (library insides merged into DispatchRunnable and TaskDispatchRunnable); plain.
package unnamed;

public interface FrameErrorListener {
    void onFrame(FrameData error);

    default void deliver(FrameData error) {
        onFrame(error);
    }
}
