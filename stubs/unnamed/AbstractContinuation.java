// Stand-in for kotlinx.coroutines' cancellable continuation state (library insides merged into CompatUtils); plain.
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class AbstractContinuation {
    public volatile Object state;

    public static final AtomicReferenceFieldUpdater<AbstractContinuation, Object> stateUpdater =
            AtomicReferenceFieldUpdater.newUpdater(AbstractContinuation.class, Object.class, "state");

    public Throwable exceptionalResultOf(Object state) {
        return state instanceof CompletedExceptionally ? ((CompletedExceptionally) state).cause : null;
    }

    public Object successfulResultOf(Object state) {
        return state;
    }

    /** The coroutine's context. */
    public kotlin.coroutines.CoroutineContext context;
    /** The cancellation handler registered through invokeOnCancellation, with its slot. */
    public CancelCause cancelSegment;
    public int cancelIndex;

    public int resumeMode;
    public CoroutineContext2 delegate;

    public AbstractContinuation() {
    }

    public AbstractContinuation(int resumeMode, CoroutineContext2 delegate) {
        this.resumeMode = resumeMode;
        this.delegate = delegate;
    }

    /** The cause a cancelled parent hands to this continuation. */
    public Throwable getContinuationCancellationCause(DataSource parent) {
        return parent.getCancellationException();
    }

    public String nameString() {
        return "CancellableContinuation";
    }

    /** Active until resumed: the state is unset. */
    public boolean isActive() {
        return state == null;
    }

    /** Resumes with the value if still active; the token is the new state, or null when it did not take effect. */
    public Object tryResumeWith(ContinuationContext onCancellation, Object value) {
        Object result = value != null ? value : UnitSingleton.INSTANCE;
        return stateUpdater.compareAndSet(this, null, result) ? result : null;
    }

    public void completeResume(Object token) {
    }

    public void resume(ContinuationContext onCancellation, Object value) {
        resumeWith(value);
    }

    public void resumeWith(Object value) {
        stateUpdater.compareAndSet(this, null, value != null ? value : UnitSingleton.INSTANCE);
    }

    public void invokeOnCancellation(CancelCause segment, int index) {
        this.cancelSegment = segment;
        this.cancelIndex = index;
    }
}
