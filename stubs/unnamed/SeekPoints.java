// Stand-in for media3's SeekMap.SeekPoints: the seek points either side of a time (library insides: AvailabilityProbe, SeekTable); plain.
package unnamed;

public final class SeekPoints {
    public final SeekPoint first;
    public final SeekPoint second;

    public SeekPoints(SeekPoint first, SeekPoint second) {
        this.first = first;
        this.second = second;
    }
}
