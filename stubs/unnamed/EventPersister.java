// Stand-in for Firebase datatransport's DefaultScheduler (store then schedule) (library insides merged into MultiTask); plain.
package unnamed;

public final class EventPersister {
    public EventStore store;
    public TransportScheduler scheduler;
    public java.util.concurrent.Executor executor;
    public BackendRegistry backendRegistry;
    public Object guard;

    public EventPersister(java.util.concurrent.Executor executor, BackendRegistry backendRegistry, TransportScheduler scheduler, EventStore store, Object guard) {
        this.executor = executor;
        this.backendRegistry = backendRegistry;
        this.scheduler = scheduler;
        this.store = store;
        this.guard = guard;
    }
}
