// Stand-in for Firebase datatransport's TimeWindow (library insides merged into MultiTask); plain.
package unnamed;

public final class TimeWindow {
    public final long startMs;
    public final long endMs;

    public TimeWindow(long startMs, long endMs) {
        this.startMs = startMs;
        this.endMs = endMs;
    }
}
