// Stand-in for protobuf's Timestamp (library insides merged into TaggedAdapter); plain.
package unnamed;

public final class ProtoTimestamp {
    public final long seconds;
    public final int nanos;

    public ProtoTimestamp(long seconds, int nanos) {
        this.seconds = seconds;
        this.nanos = nanos;
    }

    public long z() {
        return seconds;
    }

    public int y() {
        return nanos;
    }
}
