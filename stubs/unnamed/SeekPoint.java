// Stand-in for media3's SeekPoint: a time and its byte position (library insides: AvailabilityProbe, SeekTable); plain.
package unnamed;

public final class SeekPoint {
    public final long timeUs;
    public final long position;

    public SeekPoint(long timeUs, long position) {
        this.timeUs = timeUs;
        this.position = position;
    }
}
