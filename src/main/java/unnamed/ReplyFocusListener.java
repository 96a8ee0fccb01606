package unnamed;

import android.view.View;

import com.belrotro.sangfy.ui.home.ViewStoryActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Kind 5: the story reply field pauses the story while it has focus and resumes it after.
 * Kind 3: the feed's comment input expands its comments sheet when it takes focus.
 */
public final class ReplyFocusListener implements View.OnFocusChangeListener {
    public final Object target;
    public final int kind;

    public ReplyFocusListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (kind == 3) {
            if (hasFocus) ((BottomSheetDialog) target).getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
            return;
        }
        ViewStoryActivity activity = (ViewStoryActivity) target;
        if (hasFocus) {
            activity.pauseStory();
        } else if (activity.wasPaused) {
            activity.resumeStory();
        }
    }
}
