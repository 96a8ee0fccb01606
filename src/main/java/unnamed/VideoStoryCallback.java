package unnamed;

import android.view.View;

import com.belrotro.sangfy.ui.home.CreateStoryActivity;

/**
 * The verdict on a video story: like StoryMediaCallback's media branch, but the picked video is
 * submitted as "video" with its duration in seconds.
 */
public final class VideoStoryCallback implements ModerationCallbackHolder {
    public final CreateStoryActivity activity;
    public final long durationSec;

    public VideoStoryCallback(CreateStoryActivity activity, long durationSec) {
        this.activity = activity;
        this.durationSec = durationSec;
    }

    @Override
    public void onResult(ModerationOutcome outcome) {
        CreateStoryActivity activity = this.activity;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        View view = activity.postButton;
        if (view != null) {
            view.setEnabled(true);
        }
        if (!outcome.allowed) {
            NsfwContentGuard.showBlockedDialog(activity, (String) outcome.message);
            return;
        }
        activity.submitStory("video", durationSec, activity.mediaUri);
    }
}
