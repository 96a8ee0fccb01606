// Stand-in for media3's ProgressiveMediaPeriod seek-map handling (library insides merged into DispatchRunnable case 26); plain: holds the seek map.
package unnamed;

public class CommentAdapterHandler {
    public AvailabilityProbe seekMap;

    public void handleProbe(AvailabilityProbe seekMap) {
        this.seekMap = seekMap;
    }
}
