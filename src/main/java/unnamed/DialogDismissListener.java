package unnamed;

import android.app.Dialog;
import android.view.View;

/**
 * Back/close button of a full-screen dialog: 0 Discover's search dialog, 1 the edit-profile
 * field dialog. Either way the click closes the dialog.
 */
public final class DialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int kind;

    public DialogDismissListener(Dialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
