// Stand-in for Play services' DefaultClock (library insides merged into RetryHelper); plain.
package unnamed;

public final class SystemClockSource {
    public static final SystemClockSource INSTANCE = new SystemClockSource();
}
