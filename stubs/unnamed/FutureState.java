// Stand-in for androidx concurrent-futures' AbstractResolvableFuture state (library insides merged into ReferenceFieldUpdater); plain.
package unnamed;

public abstract class FutureState {
    public volatile Object value;
    public volatile ListenerNode listeners;
    public volatile WaiterNode waiters;
}
