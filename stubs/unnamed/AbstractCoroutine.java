// Stand-in for kotlinx coroutines' AbstractCoroutine/ScopeCoroutine (library insides merged into TimeoutCoroutine); plain.
package unnamed;

public abstract class AbstractCoroutine extends DataSource {
    public final CoroutineContext2 uCont;
    public final Object context;

    public AbstractCoroutine(CoroutineContext2 uCont, Object context) {
        this.uCont = uCont;
        this.context = context;
    }

    public String nameString() {
        return getClass().getSimpleName();
    }

    /** Completes the coroutine with the cause unless it has already completed. */
    public boolean cancelCoroutine(Throwable cause) {
        return STATE_UPDATER.compareAndSet(this, null, new CompletedExceptionally(cause));
    }
}
