// Stand-in for Firebase datatransport's LogEventDropped (library insides merged into MultiTask); plain.
package unnamed;

public final class DroppedEvent {
    public final long count;
    public final DropReason reason;

    public DroppedEvent(long count, DropReason reason) {
        this.count = count;
        this.reason = reason;
    }
}
