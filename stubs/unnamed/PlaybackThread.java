// Stand-in for media3's transformer export thread (library insides merged into TaskDispatchRunnable, LoopingSampleConsumer); plain.
package unnamed;

public class PlaybackThread {
    public BatchIndex batch;
    public PlaybackThread holder;
    public Object controller;
    public android.os.HandlerThread thread;
    public MessageQueueHelper handlerWrapper;
    /** Whether the export loops its sequences. */
    public boolean looping;
    public final Object lock = new Object();
    /** Looping sequences that have not yet produced their last item. */
    public int pendingCount;
    /** The longest sequence duration seen. */
    public long maxDurationUs;
    public final Object loadersLock = new Object();
    public LoaderSet loaders = new LoaderSet();
    public final java.util.List<Object> listeners = new java.util.ArrayList<>();
    // The internal thread's message handling (HandlerCallback kind 1): asset loaders to start, sample
    // exporters waiting to be drained, and the error that ended the export.
    public boolean released;
    public final java.util.ArrayList<Object> components = new java.util.ArrayList<>();
    public final java.util.ArrayList<QueuedItem> pendingItems = new java.util.ArrayList<>();
    public boolean drainScheduled;
    public MessageQueueHelper handler;
    public RenderException error;

    public void processPending() throws RenderException {
        drainScheduled = false;
    }

    public void reportError(int reason, RenderException exception) {
        error = exception;
        released = true;
    }

    public static Object getLoadersLock(PlaybackThread thread) {
        return thread.loadersLock;
    }

    public static LoaderSet getLoaders(PlaybackThread thread) {
        return thread.loaders;
    }

    public static long getDurationUs(PlaybackThread thread) {
        return thread.maxDurationUs;
    }

    public static java.util.List<Object> getListeners(PlaybackThread thread) {
        return thread.listeners;
    }
}
