/*
 * Handles a MediaPlayer finishing preparation in one of two ways, chosen by field. For a
 * CreateStoryActivity it turns on looping and starts the activity's videoPlayer. Otherwise it
 * starts playback for a VoiceMessagePlayer, shows a pause icon and posts the task held in its
 * context field to the Handler in its durationView field.
 */
package unnamed;

import android.media.MediaPlayer;
import android.os.Handler;
import android.widget.ImageView;

import com.belrotro.sangfy.R;
import com.belrotro.sangfy.ui.home.CreateStoryActivity;

public final class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
    public final int field;
    public final Object target;

    public MediaPreparedListener(Object target, int field) {
        this.field = field;
        this.target = target;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        switch (this.field) {
            case 0:
                int i = CreateStoryActivity.NO_OP_VALUE;
                CreateStoryActivity activity = (CreateStoryActivity) this.target;
                // Looping is set on the prepared player, while start is called on the activity's
                // own videoPlayer field.
                mp.setLooping(true);
                activity.videoPlayer.start();
                return;
            default:
                VoiceMessagePlayer m = (VoiceMessagePlayer) this.target;
                try {
                    mp.start();
                    // The seekBar field is cast to VoiceMessagePlayer and used for the UI update;
                    // when it is null the icon change is skipped but the handler post still
                    // happens.
                    VoiceMessagePlayer listener = (VoiceMessagePlayer) m.seekBar;
                    if (listener != null) {
                        mp.getDuration();
                        ImageView playButton = (ImageView) listener.playButton;
                        if (playButton != null) {
                            playButton.setImageResource(R.drawable.ic_pause);
                        }
                    }
                    ((Handler) m.durationView).post((TaskRunnable3) m.context);
                    return;
                } catch (Exception e) {
                    VoiceMessagePlayer listener = (VoiceMessagePlayer) m.seekBar;
                    if (listener != null) {
                        e.getMessage();
                        listener.showPlaybackError();
                    }
                    return;
                }
        }
    }
}
