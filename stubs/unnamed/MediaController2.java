// Stand-in for media3's transformer export controller (library insides merged into TaskDispatchRunnable); plain.
package unnamed;

public class MediaController2 {
    public ExportSink factory;
    public Object pendingInput;
    public int state;
    public MediaConfig config;
    public QueuedBuffer queued;

    public static void advance(MediaController2 controller) {
    }
}
