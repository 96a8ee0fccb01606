package unnamed;

import android.view.View;

import com.belrotro.sangfy.ui.home.ViewStoryActivity;

/** Kind 5: the story reply field pauses the story while it has focus and resumes it after. */
public final class ReplyFocusListener implements View.OnFocusChangeListener {
    public final Object target;
    public final int kind;

    public ReplyFocusListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        ViewStoryActivity activity = (ViewStoryActivity) target;
        if (hasFocus) {
            activity.pauseStory();
        } else if (activity.wasPaused) {
            activity.resumeStory();
        }
    }
}
