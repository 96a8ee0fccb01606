/*
 * Continuation with an empty coroutine context; resuming stores the result and drops the delegate.
 */
package unnamed;

public final class ContinuationHolder implements CoroutineContext2 {

    public Object result;

    @Override
    public final kotlin.coroutines.CoroutineContext getContext() {
        return kotlin.coroutines.EmptyCoroutineContext.INSTANCE;
    }

    @Override
    public final void resumeWith(Object result) {
        // The delegate is null once a result has been stored.
        delegate = null;
        this.result = result;
    }

    public SuspendScope scope;
    public CoroutineContext2 delegate;
}
