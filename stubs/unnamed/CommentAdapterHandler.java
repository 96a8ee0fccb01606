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

    /** ExtractorOutput.endTracks: every track is known. */
    public boolean tracksEnded;
    /** The map last published through seekMap. */
    public Object publishedSeekMap;

    public void endTracks() {
        this.tracksEnded = true;
    }

    /** ExtractorOutput.seekMap: a probe is taken as handleProbe does; another map (an unseekable one) is only kept. */
    public void seekMap(Object seekMap) {
        this.publishedSeekMap = seekMap;
        if (seekMap instanceof AvailabilityProbe) {
            handleProbe((AvailabilityProbe) seekMap);
        }
    }

    /** Plain: there is no loader to finish preparing. */
    public void finishPreparing() {
    }
}
