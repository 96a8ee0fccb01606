// Stand-in for media3's Player interface: the playback state and controls the app uses.
package androidx.media3.common;

public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    int REPEAT_MODE_OFF = 0;
    int REPEAT_MODE_ONE = 1;
    int REPEAT_MODE_ALL = 2;

    /**
     * This stub's Listener has only these eight callbacks; media3's Listener also has others, such
     * as onEvents and onTimelineChanged.
     */
    interface Listener {
        default void onPlaybackStateChanged(int playbackState) {
        }

        default void onIsPlayingChanged(boolean isPlaying) {
        }

        default void onPlayerError(PlaybackException error) {
        }

        default void onVideoSizeChanged(VideoSize videoSize) {
        }

        default void onRenderedFirstFrame() {
        }

        default void onSurfaceSizeChanged(int width, int height) {
        }

        default void onVolumeChanged(float volume) {
        }

        default void onCues(java.util.List cues) {
        }
    }

    void addListener(Listener listener);

    void setMediaItem(MediaItem mediaItem);

    void clearMediaItems();

    void prepare();

    void play();

    void pause();

    void stop();

    void release();

    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();

    boolean isPlaying();

    void setRepeatMode(int repeatMode);

    void setVolume(float volume);
}
