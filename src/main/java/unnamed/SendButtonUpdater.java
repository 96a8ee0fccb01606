/*
 * Shows or hides a send container and labels its button with the number of selected items. All
 * three kind values run the same logic.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.belrotro.sangfy.ui.home.ViewStoryActivity;
import com.belrotro.sangfy.ui.profile.UserProfileActivity;

import java.util.ArrayList;

public final class SendButtonUpdater {
    /**
     * Values 0 and 1 take explicit branches, and any other value uses default; the visible result
     * is the same for each.
     */
    public final int kind;
    public final AppCompatButton sendButton;
    public final View view;

    public SendButtonUpdater(View view, AppCompatButton sendButton, int kind) {
        this.kind = kind;
        this.view = view;
        this.sendButton = sendButton;
    }

    public final void updateSendButton(ArrayList items) {
        TextView textView = this.sendButton;
        View view = this.view;
        switch (this.kind) {
            case 0:
                // Nothing changes when either view is missing.
                if (view != null && textView != null) {
                    if (items.isEmpty()) {
                        view.setVisibility(View.GONE);
                        return;
                    }
                    view.setVisibility(View.VISIBLE);
                    // Example: three selected items give the label "Send (3)".
                    textView.setText("Send (" + items.size() + ")");
                    return;
                }
                return;
            case 1:
                int noneFlag = UserProfileActivity.NONE_FLAG;
                if (view != null && textView != null) {
                    if (items.isEmpty()) {
                        view.setVisibility(View.GONE);
                        return;
                    }
                    view.setVisibility(View.VISIBLE);
                    textView.setText("Send (" + items.size() + ")");
                    return;
                }
                return;
            default:
                int initialIndex = ViewStoryActivity.INITIAL_INDEX;
                if (view != null && textView != null) {
                    if (items.isEmpty()) {
                        view.setVisibility(View.GONE);
                        return;
                    }
                    view.setVisibility(View.VISIBLE);
                    textView.setText("Send (" + items.size() + ")");
                    return;
                }
                return;
        }
    }
}
