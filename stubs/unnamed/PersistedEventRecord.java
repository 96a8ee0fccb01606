// Stand-in for Firebase datatransport's PersistedEvent (library insides merged into MultiTask); plain.
package unnamed;

public final class PersistedEventRecord {
    public final long id;
    public final TransportInfo transport;
    public final EventInternal event;

    public PersistedEventRecord(long id, TransportInfo transport, EventInternal event) {
        this.id = id;
        this.transport = transport;
        this.event = event;
    }
}
