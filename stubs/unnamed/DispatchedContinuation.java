// Stand-in for kotlinx.coroutines' DispatchedContinuation (library insides merged into CompatUtils); plain: resumes its inner continuation.
package unnamed;

public class DispatchedContinuation<T> implements CoroutineContext2 {
    public final CoroutineContext2 continuation;
    public Object countOrElement;

    public DispatchedContinuation(CoroutineContext2 continuation) {
        this.continuation = continuation;
    }

    @Override
    public Object getContext() {
        return continuation.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        continuation.resumeWith(result);
    }
}
