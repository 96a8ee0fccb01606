// Stand-in for Firebase datatransport's DefaultScheduler (store then schedule) (library insides merged into MultiTask); plain.
package unnamed;

public final class EventPersister {
    public EventStore store;
    public TransportScheduler scheduler;
}
