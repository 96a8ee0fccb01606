/*
 * Dialog button handler that passes its context, the dialog and the pressed button to
 * NsfwModerationManager.openCommunityGuidelines.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.belrotro.sangfy.security.NsfwModerationManager;

/** Kind 1: the content-blocked dialog's "Review Guidelines" button, which opens the community guidelines. */
public final class GuidelinesClickListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final int kind;

    public GuidelinesClickListener(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NsfwModerationManager.openCommunityGuidelines(context, dialog, which);
    }
}
