// Stand-in for kotlinx coroutines' JobSupport (library insides merged into RegisterSelectFunction); plain.
package unnamed;

public class DataSource {
    public volatile Object state;

    public static final java.util.concurrent.atomic.AtomicReferenceFieldUpdater<DataSource, Object> STATE_UPDATER =
            java.util.concurrent.atomic.AtomicReferenceFieldUpdater.newUpdater(DataSource.class, Object.class, "state");

    /** The cause of the completed job's failure, else a plain cancellation naming the job. */
    public java.util.concurrent.CancellationException getCancellationException() {
        Object current = state;
        if (current instanceof CompletedExceptionally) {
            Throwable cause = ((CompletedExceptionally) current).cause;
            if (cause instanceof java.util.concurrent.CancellationException) {
                return (java.util.concurrent.CancellationException) cause;
            }
            java.util.concurrent.CancellationException wrapped = new java.util.concurrent.CancellationException(String.valueOf(cause));
            wrapped.initCause(cause);
            return wrapped;
        }
        return new java.util.concurrent.CancellationException(getClass().getSimpleName() + " was cancelled");
    }

    /** A child's failure: a cancellation is taken as is, another cause completes this job with it. */
    public boolean handleCancel(Throwable cause) {
        return cause instanceof java.util.concurrent.CancellationException
                || STATE_UPDATER.compareAndSet(this, null, new CompletedExceptionally(cause));
    }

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
