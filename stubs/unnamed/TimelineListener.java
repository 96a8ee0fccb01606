// Stand-in for media3's Player.Listener as the merged library insides name it (MultiRoleAdapter and others); plain.
package unnamed;

import androidx.media3.common.Player;

public interface TimelineListener extends Player.Listener {
    default void h(boolean enabled) {
    }

    default void onSkipSilenceEnabledChanged(boolean enabled) {
    }

    default void onTracksAvailable(TrackSet tracks) {
    }
    default void onStateChanged(int state) {
    }

    default void onEvents(ListenerEvents events) {
    }

    default void onTracksChanged(ItemSource tracks) {
    }

    default void onIsLoadingChanged(boolean isLoading) {
    }

    default void onPlayerStateChanged(int playbackState, boolean playWhenReady) {
    }

    default void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
    }

    default void onPlaybackSuppressionReasonChanged(int reason) {
    }

    default void onPlaybackParametersChanged(PlaybackParameters parameters) {
    }

    default void onPlayerErrorChanged(androidx.media3.common.PlaybackException error) {
    }

    default void onTimelineChanged(Timeline timeline, int reason) {
    }

    default void onMediaChanged(androidx.media3.common.MediaItem mediaItem, int reason) {
    }
}
