/*
 * One Runnable that repeats itself by posting itself again to a Handler; kind chooses the owner's
 * type and the task. Each branch ends the loop by not posting again: the countdown at zero, the
 * player once it stops or is missing, the recorder once recording is false. The owner must have
 * the type its kind casts to, or run throws ClassCastException.
 */
package unnamed;

import android.media.MediaPlayer;
import android.os.Handler;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belrotro.sangfy.R;
import com.belrotro.sangfy.auth.RegisterActivity;

import java.util.Locale;

/**
 * Repeating ticks, by kind. 0: the registration screen's resend countdown, once a second. 13: the shared voice-note player moves the playing bubble's seek bar
 * and time every 500 ms while it plays. 14: the voice recorder shows the elapsed mm:ss every
 * second while it records.
 */
public final class TaskRunnable3 implements Runnable {
    public final Object owner;
    public final int kind;

    public TaskRunnable3(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // RegisterActivity's resend countdown: one tick a second, then the resend button is usable again.
                RegisterActivity activity = (RegisterActivity) owner;
                // The count drops before the check, so a count that starts at 60 shows 59 on the
                // first tick and re-enables the button on the 60th tick.
                activity.resendCountdownSeconds--;
                TextView button = activity.resendVerificationButton;
                if (activity.resendCountdownSeconds > 0) {
                    if (button != null) {
                        button.setText(String.format(Locale.getDefault(), "Resend in %ds", activity.resendCountdownSeconds));
                    }
                    activity.resendHandler.postDelayed(this, 1000L);
                    return;
                }
                // Reached when the count is zero or below; no further tick is posted.
                activity.pendingTimerTask = null;
                if (button != null) {
                    button.setEnabled(true);
                    button.setTextColor(ContextCompat.getColor(activity, R.color.purple_light));
                    button.setText("Resend Code");
                }
                return;
            }
            case 13: {
                VoiceMessagePlayer player = (VoiceMessagePlayer) owner;
                // The playButton field holds the MediaPlayer in this branch; when it is null the
                // loop ends.
                MediaPlayer mediaPlayer = (MediaPlayer) player.playButton;
                if (mediaPlayer == null) return;
                try {
                    // isPlaying and the position calls throw IllegalStateException once the player
                    // is released, and the catch then ends the loop instead of crashing.
                    if (!mediaPlayer.isPlaying()) return;
                    VoiceMessagePlayer bubble = (VoiceMessagePlayer) player.seekBar;
                    if (bubble != null) {
                        bubble.updateProgress(mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
                    }
                } catch (IllegalStateException e) {
                    return;
                }
                ((Handler) player.durationView).postDelayed(this, 500L);
                return;
            }
            case 14: {
                VoiceRecorder recorder = (VoiceRecorder) owner;
                if (!recorder.recording) return;
                // Whole seconds elapsed since startTime; for example 125 seconds prints as 02:05.
                long seconds = (System.currentTimeMillis() - recorder.startTime) / 1000;
                ActivityHolder holder = recorder.activityHolder;
                if (holder != null) {
                    String text = String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
                    ((android.app.Activity) holder.activity).runOnUiThread(new ChatUiRunnable(holder, text, 1));
                }
                // Posted again even when there is no holder, so the timer keeps ticking until
                // recording becomes false.
                recorder.handler.postDelayed(this, 1000L);
                return;
            }
            default:
                return;
        }
    }
}
