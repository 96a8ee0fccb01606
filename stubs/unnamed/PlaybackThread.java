// Stand-in for media3's transformer export thread (library insides merged into TaskDispatchRunnable); plain.
package unnamed;

public class PlaybackThread {
    public BatchIndex batch;
    public PlaybackThread holder;
    public Object controller;
    public android.os.HandlerThread thread;
    public MessageQueueHelper handlerWrapper;
}
