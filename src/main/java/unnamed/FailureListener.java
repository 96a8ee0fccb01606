package unnamed;

import android.widget.Toast;

import com.belrotro.sangfy.ui.messages.CreateGroupActivity;
import com.google.android.gms.tasks.OnFailureListener;

/**
 * Failures of the create-group screen; kind 0: writing the group failed, so the create button is
 * enabled again; 1: the participant list could not be loaded.
 */
public final class FailureListener implements OnFailureListener {
    public final CreateGroupActivity activity;
    public final int kind;

    public FailureListener(CreateGroupActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onFailure(Exception e) {
        CreateGroupActivity activity = this.activity;
        if (this.kind == 0) {
            if (activity.createGroupTopButton != null) {
                activity.createGroupTopButton.setEnabled(true);
                activity.createGroupTopButton.setText("Create");
            }
            Toast.makeText(activity, "Failed to create group: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "Failed to load users", Toast.LENGTH_SHORT).show();
        }
    }
}
