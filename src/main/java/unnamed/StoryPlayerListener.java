package unnamed;

import android.view.View;

import androidx.media3.common.Player;

import com.belrotro.sangfy.ui.home.ViewStoryActivity;

/**
 * Video side of the story viewer: shows the spinner while buffering, starts the story timer once
 * the video is ready, and steps to the next story when the video ends.
 */
public final class StoryPlayerListener implements Player.Listener {
    public final ViewStoryActivity activity;

    public StoryPlayerListener(ViewStoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        ViewStoryActivity activity = this.activity;
        if (activity.isFinishing()) {
            return;
        }
        if (playbackState == Player.STATE_BUFFERING) {
            if (activity.bufferingBar != null) activity.bufferingBar.setVisibility(View.VISIBLE);
        } else if (playbackState == Player.STATE_READY) {
            if (activity.bufferingBar != null) activity.bufferingBar.setVisibility(View.GONE);
            if (!activity.wasPaused) {
                activity.startTimer(activity.currentDurationMs);
            }
        } else if (playbackState == Player.STATE_ENDED) {
            activity.showNextStory();
        }
    }
}
