package unnamed;

import android.app.Dialog;
import android.view.View;

/**
 * A sheet's action button: closes the sheet, then runs the action it was given (none for an
 * informational sheet). kind tells the callers apart: 9 group confirmations, 16 and 17 the
 * rewards sheet's withdraw and history.
 */
public final class DialogActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Dialog dialog;
    public final Runnable action;

    public DialogActionClickListener(int kind, Dialog dialog, Runnable action) {
        this.kind = kind;
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        if (this.action != null) this.action.run();
    }
}
