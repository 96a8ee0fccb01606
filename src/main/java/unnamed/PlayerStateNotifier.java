/*
 * Forwards one part of a TimelineSource's state to a TimelineListener, which arrives as the
 * argument of invoke. kind picks both the field read and the callback: 0 tracks, 1 loading, 2
 * state with playWhenReady, 3 playback state, 4 playWhenReady with its reason, 5 suppression
 * reason, 6 isPlaying, 7 playback parameters, 8 error change, and any other value onPlayerError.
 * Fields are read when invoke runs, so each listener sees the source's values at that moment.
 */
package unnamed;

// kind selects which listener callback is dispatched with the current state.
public final class PlayerStateNotifier implements ObjectConsumer {
    public final int kind;
    /**
     * Read on every invoke; nothing is captured at construction.
     */
    public final TimelineSource state;
    public PlayerStateNotifier(TimelineSource state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final void invoke(Object obj) {
        int i = kind;
        // The argument must be a TimelineListener, or the cast throws ClassCastException.
        TimelineListener timelineListener = (TimelineListener) obj;
        switch (i) {
            case 0:
                TimelineSource tracksSource = state;
                // tracks must be an ItemSource; anything else throws ClassCastException.
                ItemSource trackInfo = tracksSource.trackSelection.tracks;
                timelineListener.onTracksChanged(trackInfo);
                break;
            case 1:
                TimelineSource loadingSource = state;
                boolean loading = loadingSource.isLoading;
                // Throws NullPointerException for a null listener before the callback.
                timelineListener.getClass();
                timelineListener.onIsLoadingChanged(loadingSource.isLoading);
                break;
            case 2:
                TimelineSource stateSource = state;
                int playbackState = stateSource.playbackState;
                boolean playWhenReady = stateSource.playWhenReady;
                // Both values come from the same source and reach the listener in a single call.
                timelineListener.onPlayerStateChanged(playbackState, playWhenReady);
                break;
            case 3:
                timelineListener.onPlaybackStateChanged(state.playbackState);
                break;
            case 4:
                TimelineSource readySource = state;
                timelineListener.onPlayWhenReadyChanged(readySource.playWhenReady, readySource.playWhenReadyReason);
                break;
            case 5:
                timelineListener.onPlaybackSuppressionReasonChanged(state.suppressionReason);
                break;
            case 6:
                timelineListener.onIsPlayingChanged(state.isPlaying());
                break;
            case 7:
                timelineListener.onPlaybackParametersChanged(state.playbackParameters);
                break;
            case 8:
                timelineListener.onPlayerErrorChanged(state.playbackError);
                break;
            default:
                // Negative kinds and kinds 9 and up land here, sharing playbackError with kind 8.
                timelineListener.onPlayerError(state.playbackError);
                break;
        }
    }
}
