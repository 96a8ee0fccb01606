/*
 * Probe that always reports itself available and answers any position with one SeekPoint pair
 * built from that position and 0; its timestamp is a fixed constant one above Long.MIN_VALUE.
 */
package unnamed;

public final class StaticSeekMap implements AvailabilityProbe {
    @Override
    public final boolean isAvailable() {
        return true;
    }

    @Override
    public final SeekPoints getEntry(long position) {
        SeekPoint seekPoint = new SeekPoint(position, 0L);
        return new SeekPoints(seekPoint, seekPoint);
    }

    @Override
    public final long getTimestampMillis() {
        return -9223372036854775807L;
    }
}
