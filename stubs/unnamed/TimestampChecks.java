// Stand-in for Firebase Timestamp's range check (library insides: unnamed.Timestamp).
package unnamed;

public final class TimestampChecks {
    private TimestampChecks() {
    }

    /** Nanoseconds must lie in [0, 1e9); seconds between years 1 and 9999 (0001-01-01T00:00:00Z up to 10000-01-01). */
    public static void validateRange(int nanoseconds, long seconds) {
        if (nanoseconds < 0 || nanoseconds >= 1000000000) {
            throw new IllegalArgumentException("Timestamp nanoseconds out of range: " + nanoseconds);
        }
        if (seconds < -62135596800L || seconds >= 253402300800L) {
            throw new IllegalArgumentException("Timestamp seconds out of range: " + seconds);
        }
    }
}
