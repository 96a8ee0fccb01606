package unnamed;

import android.content.DialogInterface;

import com.belrotro.sangfy.ui.home.ViewStoryActivity;

/** The story viewer's share (0) and viewers (1) sheets resume the story when they close. */
public final class SheetDismissListener implements DialogInterface.OnDismissListener {
    public final ViewStoryActivity activity;
    public final int kind;

    public SheetDismissListener(ViewStoryActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (!activity.isFinishing()) {
            activity.resumeStory();
        }
    }
}
