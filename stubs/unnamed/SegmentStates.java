// Stand-in for kotlinx coroutines' BufferedChannel slot states and sizes (library insides merged into ChannelSegment); plain.
package unnamed;

public final class SegmentStates {
    /** Slots per segment. */
    public static final int SEGMENT_SIZE = 32;
    /** Spins before the pause bit is set while waiting for the counters to match. */
    public static final int MAX_SPINS = 10000;

    public static final Object BUFFERED = symbol("BUFFERED");
    public static final Object RESUMING_BY_RCV = symbol("S_RESUMING_BY_RCV");
    public static final Object RESUMING_BY_EB = symbol("RESUMING_BY_EB");
    public static final Object RESUMED_RECEIVE = symbol("INTERRUPTED_RCV");
    public static final Object RESUMED_SEND = symbol("INTERRUPTED_SEND");
    public static final Object DONE_RCV = symbol("DONE_RCV");
    public static final Object CHANNEL_CLOSED = symbol("CHANNEL_CLOSED");

    private static Object symbol(final String name) {
        return new Object() {
            @Override
            public String toString() {
                return name;
            }
        };
    }
}
