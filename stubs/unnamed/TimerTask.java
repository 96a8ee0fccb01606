// Stand-in for media3's frame processing task executor (library insides merged into TaskDispatchRunnable); plain.
package unnamed;

public class TimerTask {
    public FrameErrorListener listeners;
}
