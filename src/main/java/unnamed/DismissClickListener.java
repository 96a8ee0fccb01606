package unnamed;

import android.content.DialogInterface;
import android.view.View;

/** Closes its dialog or sheet when the view is clicked; kind tells the places that make one apart. */
public final class DismissClickListener implements View.OnClickListener {
    public final DialogInterface dialog;
    public final int kind;

    public DismissClickListener(DialogInterface dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
