// Stand-in for media3's ExoPlayer: a player that holds its media item, state and listeners and decodes nothing.
package androidx.media3.exoplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;

import java.util.concurrent.CopyOnWriteArrayList;

public interface ExoPlayer extends Player {

    final class Builder {
        /**
         * The context is ignored here; build() just returns a LocalPlayer that decodes nothing.
         */
        public Builder(Context context) {
        }

        public ExoPlayer build() {
            return new LocalPlayer();
        }
    }

    /**
     * prepare() with a media item goes to READY; playing is playWhenReady while READY. Nothing is
     * decoded, so playback never reaches ENDED by itself. Listeners hear changes on the main looper.
     */
    class LocalPlayer implements ExoPlayer {
        private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private MediaItem mediaItem;
        private int state = STATE_IDLE;
        private boolean playWhenReady;
        private int repeatMode = REPEAT_MODE_OFF;
        private float volume = 1f;
        private boolean released;

        private void update(int newState, boolean newPlayWhenReady) {
            boolean wasPlaying = isPlaying();
            int oldState = state;
            state = newState;
            playWhenReady = newPlayWhenReady;
            boolean playing = isPlaying();
            for (Listener listener : listeners) {
                if (oldState != newState) {
                    mainHandler.post(() -> listener.onPlaybackStateChanged(newState));
                }
                if (wasPlaying != playing) {
                    mainHandler.post(() -> listener.onIsPlayingChanged(playing));
                }
            }
        }

        @Override
        public void addListener(Listener listener) {
            listeners.add(listener);
        }

        @Override
        public void setMediaItem(MediaItem item) {
            mediaItem = item;
            update(STATE_IDLE, playWhenReady);
        }

        @Override
        public void clearMediaItems() {
            mediaItem = null;
            update(STATE_IDLE, playWhenReady);
        }

        @Override
        public void prepare() {
            if (!released && mediaItem != null) {
                // Jumps straight from IDLE to READY, whereas media3's ExoPlayer passes through
                // BUFFERING while loading.
                update(STATE_READY, playWhenReady);
            }
        }

        @Override
        public void play() {
            setPlayWhenReady(true);
        }

        @Override
        public void pause() {
            setPlayWhenReady(false);
        }

        @Override
        public void stop() {
            update(STATE_IDLE, playWhenReady);
        }

        @Override
        public void release() {
            released = true;
            update(STATE_IDLE, false);
            listeners.clear();
        }

        @Override
        public void setPlayWhenReady(boolean value) {
            update(state, value);
        }

        @Override
        public boolean getPlayWhenReady() {
            return playWhenReady;
        }

        @Override
        public boolean isPlaying() {
            return playWhenReady && state == STATE_READY;
        }

        @Override
        public void setRepeatMode(int mode) {
            repeatMode = mode;
        }

        @Override
        public void setVolume(float value) {
            volume = Math.max(0f, Math.min(1f, value));
        }
    }
}
