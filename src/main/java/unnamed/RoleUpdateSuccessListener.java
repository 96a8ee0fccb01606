/*
 * Confirms a written role change with a toast naming the member, whose wording is chosen by kind.
 */
package unnamed;

import android.widget.Toast;

import com.belrotro.sangfy.models.GroupMember;
import com.belrotro.sangfy.ui.messages.GroupInfoActivity;
import com.google.android.gms.tasks.OnSuccessListener;

/** A member's role was written: kind 0 made them an admin, 1 dismissed them as admin. */
public final class RoleUpdateSuccessListener implements OnSuccessListener {
    public final GroupInfoActivity activity;
    public final String uid;
    public final GroupMember member;
    public final int kind;

    public RoleUpdateSuccessListener(GroupInfoActivity activity, String uid, GroupMember member, int kind) {
        this.activity = activity;
        this.uid = uid;
        this.member = member;
        this.kind = kind;
    }

    @Override
    public final void onSuccess(Object unused) {
        // Kind 0 gives the admin-granted text and any other kind gives the dismissed text; for
        // example, kind 1 with a member named N shows "N is no longer an admin".
        String text = this.kind == 0 ? this.member.getName() + " is now an admin 🛡️" : this.member.getName() + " is no longer an admin";
        Toast.makeText(this.activity, text, Toast.LENGTH_SHORT).show();
    }
}
