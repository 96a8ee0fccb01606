package unnamed;

import android.widget.Toast;

import com.belrotro.sangfy.ui.home.ViewStoryActivity;
import com.google.android.gms.tasks.OnFailureListener;

/**
 * Failure side of the story viewer's writes and reads. Kind 0 is a failed delete (playback
 * resumes), 1 a failed reply, 2 and 3 a failed load (the viewer closes).
 */
public final class StoryErrorListener implements OnFailureListener {
    public final ViewStoryActivity activity;
    public final int kind;

    public StoryErrorListener(ViewStoryActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onFailure(Exception e) {
        ViewStoryActivity activity = this.activity;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        switch (kind) {
            case 0:
                Toast.makeText(activity, "Failed to delete story", Toast.LENGTH_SHORT).show();
                activity.resumeStory();
                return;
            case 1:
                Toast.makeText(activity, "Failed to send reply", Toast.LENGTH_SHORT).show();
                return;
            default:
                Toast.makeText(activity, "No active stories found", Toast.LENGTH_SHORT).show();
                activity.finish();
                return;
        }
    }
}
