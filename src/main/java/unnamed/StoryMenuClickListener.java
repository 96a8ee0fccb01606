package unnamed;

import android.view.View;
import android.widget.Toast;

import com.belrotro.sangfy.ui.home.ViewStoryActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class StoryMenuClickListener implements View.OnClickListener {
    public final int type;
    public final ViewStoryActivity activity;
    public final BottomSheetDialog dialog;

    public StoryMenuClickListener(ViewStoryActivity viewStoryActivity, BottomSheetDialog bottomSheetDialog, int type) {
        this.type = type;
        this.activity = viewStoryActivity;
        this.dialog = bottomSheetDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Every branch dismisses the sheet before acting. Type 0 opens sharing, type 1 deletes the
        // current story, and any other type only shows the report toast.
        BottomSheetDialog bottomSheetDialog = this.dialog;
        ViewStoryActivity viewStoryActivity = this.activity;
        switch (this.type) {
            case 0: {
                int index = ViewStoryActivity.INITIAL_INDEX;
                // The share sheet keeps the story paused and resumes it when it closes.
                bottomSheetDialog.setOnDismissListener(null);
                bottomSheetDialog.dismiss();
                viewStoryActivity.showShareSheet();
                break;
            }
            case 1: {
                int index = ViewStoryActivity.INITIAL_INDEX;
                bottomSheetDialog.dismiss();
                viewStoryActivity.deleteCurrentStory();
                break;
            }
            default: {
                int index = ViewStoryActivity.INITIAL_INDEX;
                bottomSheetDialog.dismiss();
                Toast.makeText(viewStoryActivity, "Story reported for review 🛡️", Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }
}
