// Stand-in for media3's Mp3 Seeker (a SeekMap with times by position) (library insides merged into SeekTable); plain.
package unnamed;

public interface SeekIndex {
    boolean isSeekable();

    long getDurationUs();

    long getTimeAtPosition(long position);

    SeekPoints getSeekPoints(long timeUs);

    int getSegmentCount();

    long getFirstTimeUs();
}
