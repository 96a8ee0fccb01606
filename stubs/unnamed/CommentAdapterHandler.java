// Stand-in for media3's ProgressiveMediaPeriod seek-map handling (library insides merged into DispatchRunnable case 26); plain: holds the seek map.
package unnamed;

public class CommentAdapterHandler implements SequenceableLoader {
    public AvailabilityProbe seekMap;
    public Dispatcher2 callback;
    public boolean pendingRetry;
    public boolean released;

    public void handleProbe(AvailabilityProbe seekMap) {
        this.seekMap = seekMap;
    }

    /** Plain: there is no loader to finish preparing. */
    public void finishPreparing() {
    }
}
