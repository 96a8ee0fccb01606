/*
 * Routes two group-info callbacks to GroupInfoActivity: a member selection opens that member's
 * actions, and a picked image Uri starts an asynchronous group icon upload.
 */
package unnamed;

import android.net.Uri;
import android.widget.Toast;

import com.belrotro.sangfy.models.GroupMember;
import com.belrotro.sangfy.ui.messages.GroupInfoActivity;

public final class GroupInfoCallbacks implements ResultCallback4, GroupMemberListener {

    public final GroupInfoActivity activity;

    public GroupInfoCallbacks(GroupInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupMemberSelected(GroupMember member) {
        int index = GroupInfoActivity.DEFAULT_INDEX;
        this.activity.showMemberActions(member);
    }

    @Override
    public void onResult(Object obj) {
        Uri uri = (Uri) obj;

        // A null Uri leads to no upload and no toast.
        if (uri != null) {
            // Only an admin or the owner may change the icon; for anyone else a non-null Uri is
            // ignored without feedback.
            if (this.activity.isAdmin || this.activity.isOwner) {
                Toast.makeText(this.activity, "Updating group icon...", Toast.LENGTH_SHORT).show();
                // The upload runs under the current user's id and reports back through a
                // RewardsCallbackHandler bound to the same activity.
                MediaDataManager.getInstance().processUriAsync(this.activity, uri, 1, this.activity.currentUserId, new RewardsCallbackHandler(this.activity, 11));
            }
        } else {
            int i = GroupInfoActivity.DEFAULT_INDEX;
            this.activity.getClass();
        }
    }
}
