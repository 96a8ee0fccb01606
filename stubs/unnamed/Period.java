// Stand-in for media3's Timeline.Period (library insides; Timeline and DispatchRunnable4 use it); plain.
package unnamed;

public class Period {
    public Object uid;
    public int windowIndex;
    public long durationUs;
    public long positionInWindowUs;
    public boolean isPlaceholder;
}
