/*
 * When playback ends, the pending runnable is cancelled, the player state is released and the
 * message controls are reset. VoiceMessagePlayer fields hold different types in each role. On
 * playbackState, durationView holds a Handler, context a TaskRunnable3 and source the audio URL.
 * On viewState they hold the views and the duration text.
 */
package unnamed;

import android.media.MediaPlayer;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belrotro.sangfy.R;

/** Updates playback state when audio finishes. */
public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final VoiceMessagePlayer playbackState;
    public final VoiceMessagePlayer viewState;

    public PlaybackCompletionListener(VoiceMessagePlayer playbackState, VoiceMessagePlayer viewState) {
        this.playbackState = playbackState;
        this.viewState = viewState;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        VoiceMessagePlayer state = playbackState;
        android.os.Handler handler = (android.os.Handler) state.durationView;
        TaskRunnable3 runnable = (TaskRunnable3) state.context;
        // Cancels the pending runnable on the handler before release2 runs.
        handler.removeCallbacks(runnable);
        // The source is read before release2, because the UI reset below runs only when it was
        // non-null.
        String audioUrl = (String) state.source;
        state.release2();
        VoiceMessagePlayer view = viewState;
        if (audioUrl != null) {
            ImageView btn = (ImageView) view.playButton;
            if (btn != null) {
                btn.setImageResource(R.drawable.ic_play_arrow);
            }
            SeekBar sb = (SeekBar) view.seekBar;
            if (sb != null) {
                sb.setProgress(0);
            }
            TextView dur = (TextView) view.durationView;
            if (dur != null) {
                // Restores the duration label to the text held in view.source.
                dur.setText((String) view.source);
            }
        }
    }
}
