/*
 * Keeps a ListPopupWindow in step with its adapter's data: a change re-shows the popup only if it
 * is already open, and invalidation dismisses it.
 */
package unnamed;

import android.database.DataSetObserver;
import androidx.appcompat.widget.ListPopupWindow;

public final class PopupDataSetObserver extends DataSetObserver {
    public final ListPopupWindow dialog;

    public PopupDataSetObserver(ListPopupWindow dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onChanged() {
        if (this.dialog.isShowing()) {
            this.dialog.show();
        }
    }

    @Override
    public final void onInvalidated() {
        this.dialog.dismiss();
    }
}
