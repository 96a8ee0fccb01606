/*
 * Fallback for the share sheet's second step: when the conversations query fails, the list is
 * shown with only the users already in targets and no group chats. It uses the same show helper as
 * the success path, so the progress bar and empty text end up the same way.
 */
package unnamed;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.tasks.OnFailureListener;

import java.util.ArrayList;

/** When the conversations can't be read, the share sheet shows the users gathered so far. */
public final class ConversationTargetsFailureListener implements OnFailureListener {
    /**
     * Kept with the other constructor values but not read on failure.
     */
    public final int kind;
    public final MultiModeAdapter adapter;
    public final ProgressBar progress;
    public final TextView emptyText;
    public final ArrayList targets;

    public ConversationTargetsFailureListener(int kind, MultiModeAdapter adapter, ProgressBar progress, TextView emptyText, ArrayList targets) {
        this.kind = kind;
        this.adapter = adapter;
        this.progress = progress;
        this.emptyText = emptyText;
        this.targets = targets;
    }

    @Override
    public void onFailure(Exception e) {
        // The failure is not reported; targets may be empty, in which case the empty text is
        // shown.
        ConversationTargetsSuccessListener.show(adapter, progress, emptyText, targets);
    }
}
