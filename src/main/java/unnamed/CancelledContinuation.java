/*
 * Marks a continuation as cancelled, carrying either the given cause or, when that is null, a new
 * CancellationException naming the continuation.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class CancelledContinuation extends CompletedExceptionally {
    /**
     * Lets _resumed, which starts at 0, be changed atomically.
     */
    public static final AtomicIntegerFieldUpdater resumedUpdater = AtomicIntegerFieldUpdater.newUpdater(CancelledContinuation.class, "_resumed");
    private volatile int _resumed;

    public CancelledContinuation(AbstractContinuation abstractContinuation, Throwable cause, boolean handled) {
        super(handled, cause == null ? new CancellationException("Continuation " + abstractContinuation + " was cancelled normally") : cause);
        this._resumed = 0;
    }
}
