// Stand-in for appcompat's SupportActionModeWrapper as MediaDataManager (kind 10) reads it: the wrapped mode in a public field; plain.
package unnamed;

import android.content.Context;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.SupportActionModeWrapper;

public class ActionModeWrapper extends SupportActionModeWrapper {
    public final ActionMode actionMode;

    public ActionModeWrapper(Context context, ActionMode actionMode) {
        super(context, actionMode);
        this.actionMode = actionMode;
    }
}
