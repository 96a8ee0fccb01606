/*
 * Seeks the shared VoiceMessagePlayer when the user drags a message's seek bar, but only if that
 * player is playing this message's source.
 */
package unnamed;

import android.widget.SeekBar;

import com.belrotro.sangfy.models.Message;

public final class SeekBarProgressListener implements SeekBar.OnSeekBarChangeListener {
    public final Message message;

    public SeekBarProgressListener(Message message) {
        this.message = message;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean isFromUser) {
        VoiceMessagePlayer voiceMessagePlayer;
        // Programmatic progress updates arrive with isFromUser false and are ignored, so syncing
        // the bar during playback never triggers a seek.
        if (isFromUser) {
            voiceMessagePlayer = VoiceMessagePlayer.getInstance();
            if (voiceMessagePlayer.isPlayingSource(this.message.getId())) {
                // The bar runs 0-100 over the note (VoiceMessagePlayer.updateProgress), so 50 is its middle.
                android.media.MediaPlayer player = (android.media.MediaPlayer) voiceMessagePlayer.playButton;
                // Widening to long keeps progress times duration from overflowing int; progress 50
                // of an 80000 ms note seeks to 40000 ms.
                player.seekTo((int) ((long) progress * player.getDuration() / 100));
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
