// Stand-in for kotlinx coroutines' StandaloneCoroutine (library insides merged into CoroutineRunner); plain: holds its context and result.
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public abstract class BaseCoroutine extends DataSource implements Continuation {
    public final CoroutineContext context;
    public final boolean active;

    public BaseCoroutine(CoroutineContext parentContext, boolean active) {
        this.context = parentContext;
        this.active = active;
    }

    @Override
    public CoroutineContext getContext() {
        return context;
    }

    @Override
    public void resumeWith(Object result) {
        STATE_UPDATER.compareAndSet(this, null, result);
    }

    /** Runs when a lazily started coroutine starts. */
    public void runBody() {
    }
}
