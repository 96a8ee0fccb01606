/*
 * Handles a MediaPlayer error by cancelling the primary player's scheduled runnable and releasing
 * that player, then asking the secondary player to report the failure when a source had been set.
 */
package unnamed;

import android.media.MediaPlayer;
import android.os.Handler;

public final class MediaPlayerErrorListener implements MediaPlayer.OnErrorListener {
    public final VoiceMessagePlayer primary;
    public final VoiceMessagePlayer secondary;

    public MediaPlayerErrorListener(VoiceMessagePlayer primary, VoiceMessagePlayer secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final boolean onError(MediaPlayer player, int what, int extra) {
        VoiceMessagePlayer secondary2 = this.primary;
        ((Handler) secondary2.durationView).removeCallbacks((Runnable) secondary2.context);
        // Read before release2, so the check below sees the source as it was when the error
        // arrived.
        String source = (String) secondary2.source;
        secondary2.release2();
        VoiceMessagePlayer secondary3 = this.secondary;
        if (source != null) {
            secondary3.showPlaybackError();
        }

        // Returning true marks the error as handled, so MediaPlayer does not go on to call its
        // OnCompletionListener.
        return true;
    }
}
