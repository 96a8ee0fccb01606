/*
 * Click handler for one option in a post-creation bottom sheet, where the mode given at
 * construction picks the action. Modes 0, 1 and 2 set the fragment's visibility to Public,
 * Followers or Private and refresh its labels. Any other mode clears the chosen location. Every
 * branch dismisses the sheet afterwards.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class VisibilityOptionListener implements View.OnClickListener {
    public final int mode;
    public final CreatePostFragment owner;
    public final BottomSheetDialog popup;

    public VisibilityOptionListener(CreatePostFragment createPostFragment, BottomSheetDialog optionsSheetDialog, int i) {
        this.mode = i;
        this.owner = createPostFragment;
        this.popup = optionsSheetDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                CreatePostFragment createPostFragment = this.owner;
                createPostFragment.visibility = "Public";
                // Labels are refreshed before the sheet closes, so the fragment shows the new
                // choice at once.
                createPostFragment.updateVisibilityLabels();
                this.popup.dismiss();
                return;
            case 1:
                CreatePostFragment createPostFragment2 = this.owner;
                createPostFragment2.visibility = "Followers";
                createPostFragment2.updateVisibilityLabels();
                this.popup.dismiss();
                return;
            case 2:
                CreatePostFragment createPostFragment3 = this.owner;
                createPostFragment3.visibility = "Private";
                createPostFragment3.updateVisibilityLabels();
                this.popup.dismiss();
                return;
            default:
                CreatePostFragment createPostFragment4 = this.owner;
                // Clearing resets the location to an empty string and, when the label view exists,
                // shows Optional again.
                createPostFragment4.location = "";
                TextView textView = createPostFragment4.selectedLocation;
                if (textView != null) {
                    textView.setText("Optional");
                }
                this.popup.dismiss();
                return;
        }
    }
}
