/*
 * Shows a short toast when a write on the group-info screen fails, with the exception's message
 * added to a fixed text.
 */
package unnamed;

import android.widget.Toast;

import com.belrotro.sangfy.ui.messages.GroupInfoActivity;
import com.google.android.gms.tasks.OnFailureListener;

/** A write of the group-info screen failed (kind 2: the group details edit). */
public final class GroupFailureListener implements OnFailureListener {
    public final GroupInfoActivity activity;
    public final int kind;

    public GroupFailureListener(GroupInfoActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onFailure(Exception e) {
        // A null getMessage() is joined as the text "null", giving "Failed to update group
        // details: null".
        Toast.makeText(this.activity, "Failed to update group details: " + e.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
