/*
 * Reports a failed group-info role write with a fixed short toast on the activity, whatever the
 * kind.
 */
package unnamed;

import android.widget.Toast;

import com.belrotro.sangfy.ui.messages.GroupInfoActivity;
import com.google.android.gms.tasks.OnFailureListener;

/** A role change of the group-info screen failed (kind 3 promote, 4 dismiss). */
public final class RoleUpdateFailureListener implements OnFailureListener {
    public final GroupInfoActivity activity;
    public final int kind;

    public RoleUpdateFailureListener(GroupInfoActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /**
     * Called with the write's exception, which is not shown to the user.
     */
    @Override
    public final void onFailure(Exception e) {
        Toast.makeText(this.activity, "Failed to update role", Toast.LENGTH_SHORT).show();
    }
}
