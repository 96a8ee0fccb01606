// Stand-in for media3's PlaybackInfo (library insides merged into DispatchRunnable4, PlayerStateNotifier and others); plain.
package unnamed;

public class TimelineSource {
    public Timeline timeline;
    public ItemPosition periodId;
    public long requestedPositionUs;
    public long positionUs;
    public TrackSelectorResult trackSelection;
    public boolean isLoading;
    public int playbackState;
    public boolean playWhenReady;
    public int playWhenReadyReason;
    public int suppressionReason;
    public PlaybackParameters playbackParameters;
    public androidx.media3.common.PlaybackException playbackError;

    /** Ready (state 3), set to play and not suppressed. */
    public boolean isPlaying() {
        return playbackState == 3 && playWhenReady && suppressionReason == 0;
    }
}
