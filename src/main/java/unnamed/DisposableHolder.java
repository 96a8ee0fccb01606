package unnamed;

public final class DisposableHolder {
    public final DataSource source;
    public final ScopeHolder scope;
    public final Object key;
    public final NamedEntry store;
    public final Registry registry;
    public final ScreenConfig config;
    public final CoroutineContextHolder coroutine;
    public int index;
    public Object task;

    public DisposableHolder(ScreenConfig config, DataSource source, ScopeHolder coroutine, ScopeHolder scope, NamedEntry store, Registry registry, ScopeHolder state) {
        this.config = config;
        this.source = source;
        // Throws ClassCastException when the given holder is not a CoroutineContextHolder.
        this.coroutine = (CoroutineContextHolder) coroutine;
        this.key = scope;
        this.store = store;
        this.registry = registry;
        this.scope = state;
        // -1 until an index is assigned; it is passed to CancelCause.release.
        this.index = -1;
    }

    /**
     * A CancelCause task takes precedence. A Disposable is disposed. Any other value, including
     * null, is left alone.
     */
    public final void release() {
        Object task = this.task;
        if (task instanceof CancelCause) {
            CancelCause cancelCause = (CancelCause) task;
            cancelCause.release(this.index, config.owner);
            return;
        }
        Disposable disposable = null;
        if (task instanceof Disposable) {
            disposable = (Disposable) task;
        }
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
