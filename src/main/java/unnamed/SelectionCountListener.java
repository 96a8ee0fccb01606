package unnamed;

import android.widget.TextView;

import java.util.ArrayList;

/** The add-members sheet's selection: the confirm button shows how many users are picked. */
public final class SelectionCountListener implements ItemsCallback {
    public final TextView confirmButton;

    public SelectionCountListener(TextView confirmButton) {
        this.confirmButton = confirmButton;
    }

    @Override
    public final void onItemsReady(ArrayList selected) {
        if (this.confirmButton != null) {
            this.confirmButton.setText(selected.isEmpty() ? "Add" : "Add (" + selected.size() + ")");
        }
    }
}
