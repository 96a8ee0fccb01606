/*
 * Bundles a configuration, a data source, three functions and two helpers with a mutable task slot
 * that release() cleans up.
 */
package unnamed;

import kotlin.jvm.functions.Function3;

public final class DisposableHolder {
    public final DataSource source;
    public final Function3 scope;
    public final Object key;
    public final NamedEntry store;
    public final Registry registry;
    public final SelectImplementation config;
    public final Function3 coroutine;
    public int index;
    public Object task;

    /**
     * The scope parameter is stored in key and the state parameter in scope, so field names and
     * parameter names do not match.
     */
    public DisposableHolder(SelectImplementation config, DataSource source, Function3 coroutine, Function3 scope, NamedEntry store, Registry registry, Function3 state) {
        this.config = config;
        this.source = source;
        // The registration function.
        this.coroutine = coroutine;
        this.key = scope;
        this.store = store;
        this.registry = registry;
        this.scope = state;
        // -1 until an index is assigned; it is passed to CancelCause.onCancellation.
        this.index = -1;
    }

    /**
     * A CancelCause task is told of the cancellation with this holder's index and the config's
     * context; a Disposable task is disposed; a null or other task is left alone. The early return
     * means a task is handled in at most one way.
     */
    public final void release() {
        Object task = this.task;
        if (task instanceof CancelCause) {
            CancelCause cancelCause = (CancelCause) task;
            cancelCause.onCancellation(this.index, config.context);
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
