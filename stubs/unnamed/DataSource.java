// Stand-in for kotlinx coroutines' JobSupport (library insides merged into RegisterSelectFunction); plain.
package unnamed;

public class DataSource {
    public volatile Object state;

    public static final java.util.concurrent.atomic.AtomicReferenceFieldUpdater<DataSource, Object> STATE_UPDATER =
            java.util.concurrent.atomic.AtomicReferenceFieldUpdater.newUpdater(DataSource.class, Object.class, "state");

    public Object currentState() {
        return state;
    }

    /** 1 when started now, 0 when already started, -1 when it cannot start. */
    public int tryStart(Object expected) {
        return state == expected ? 0 : -1;
    }

    public Disposable invokeOnCompletion(boolean onCancelling, boolean invokeImmediately, JobCompletionHandler handler) {
        return () -> { };
    }
}
