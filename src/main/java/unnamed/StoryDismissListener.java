/*
 * Resumes the story viewer when its info sheet closes, but only while the activity is not
 * finishing and wasPaused is set.
 */
package unnamed;

import android.content.DialogInterface;

import com.belrotro.sangfy.ui.home.ViewStoryActivity;

/** Kind 2: the story info sheet resumes the story when it closes. */
public final class StoryDismissListener implements DialogInterface.OnDismissListener {
    public final ViewStoryActivity activity;
    public final int kind;

    public StoryDismissListener(ViewStoryActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Unlike SheetDismissListener, which resumes on any dismiss while the activity is open,
        // this also requires wasPaused.
        if (!activity.isFinishing() && activity.wasPaused) {
            activity.resumeStory();
        }
    }
}
