// Stand-in for media3's PlaybackInfo (library insides merged into DispatchRunnable4 and others); plain.
package unnamed;

public class TimelineSource {
    public Timeline timeline;
    public ItemPosition periodId;
    public long requestedPositionUs;
    public long positionUs;
}
