/*
 * Holds a position, a speed and a duration; the no-argument constructor sets them to
 * Long.MIN_VALUE + 1 and -Float.MAX_VALUE, while the int one leaves zeros.
 */
package unnamed;

public final class PlaybackTiming {
    public long positionUs;
    public float speed;
    public long durationUs;

    public PlaybackTiming() {
        positionUs = -9223372036854775807L;
        speed = -3.4028235E38f;
        durationUs = -9223372036854775807L;
    }

    // Leaves every field at zero.
    public PlaybackTiming(int i) {
    }
}
