/*
 * Contract for a cancellable unit of work kept in a coroutine context: it can be started,
 * cancelled with a cause, joined, linked to child jobs, and observed through completion handlers
 * that return a Disposable.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public interface Job extends kotlin.coroutines.CoroutineContext.Element {
    ExtensionMarker attachChild(ChildJob childJob);

    void cancel(CancellationException cause);

    CancellationException getCancellationException();

    kotlin.sequences.Sequence getChildren();

    Disposable invokeOnCompletion(ContinuationContext handler);

    Disposable invokeOnCompletion(boolean onCancelling, boolean invokeImmediately, ContinuationContext handler);

    boolean isActive();

    Object join(CoroutineContext2 continuation);

    boolean start();
}
