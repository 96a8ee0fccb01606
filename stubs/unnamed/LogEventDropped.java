// Stand-in for datatransport's LogEventDropped (library insides merged into LogEventDroppedEncoder); plain.
package unnamed;

public final class LogEventDropped {
    public final long eventsDroppedCount;
    public final Object reason;

    public LogEventDropped(long eventsDroppedCount, Object reason) {
        this.eventsDroppedCount = eventsDroppedCount;
        this.reason = reason;
    }
}
