/*
 * Reacts to failed join-group operations on a JoinGroupActivity, with type selecting the
 * operation. Each case restores the UI so the user can try again, and most show a short toast that
 * includes the exception message. Types 1 to 3 re-enable the primary join button. The default case
 * hides the progress bar if present and calls h().
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.belrotro.sangfy.ui.messages.JoinGroupActivity;

public final class JoinGroupFailureListener implements OnFailureListener {
    public final JoinGroupActivity activity;
    public final int type;

    public JoinGroupFailureListener(JoinGroupActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onFailure(java.lang.Exception exception) {
        final JoinGroupActivity joinGroupActivity = activity;
        switch(type) {
            case 0:
                // Clears isRequested before calling i(), so i() sees the not-requested state.
                joinGroupActivity.isRequested = false;
                joinGroupActivity.i();
                break;
            case 1:
                joinGroupActivity.btnPrimaryJoinAction.setEnabled(true);
                // Restores the open-group label after a failed join.
                joinGroupActivity.btnPrimaryJoinAction.setText("Join Group 👥");
                Toast.makeText(joinGroupActivity, "Failed to join group: " + exception.getMessage(), Toast.LENGTH_SHORT).show();
                break;
            case 2:
                joinGroupActivity.btnPrimaryJoinAction.setEnabled(true);
                joinGroupActivity.i();
                Toast.makeText(joinGroupActivity, "Failed to cancel request: " + exception.getMessage(), Toast.LENGTH_SHORT).show();
                break;
            case 3:
                joinGroupActivity.btnPrimaryJoinAction.setEnabled(true);
                // Restores the private-group label after a failed request.
                joinGroupActivity.btnPrimaryJoinAction.setText("Request to Join 🔒");
                Toast.makeText(joinGroupActivity, "Failed to send request: " + exception.getMessage(), Toast.LENGTH_SHORT).show();
                break;
            default:
                View progressBar = joinGroupActivity.progressBar;
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                joinGroupActivity.h();
                break;
        }
    }
}
