/*
 * Reads the signed-in user's profile document and stores a display name on GroupInfoActivity,
 * whose leave action later uses currentUserName in the "left the group" message.
 */
package unnamed;

import android.text.TextUtils;

import com.belrotro.sangfy.ui.messages.GroupInfoActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

/** The signed-in user's profile on the group-info screen: its name becomes currentUserName (kind 0). */
public final class GroupInfoSuccessListener implements OnSuccessListener {
    public final GroupInfoActivity activity;
    public final int kind;

    public GroupInfoSuccessListener(GroupInfoActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onSuccess(Object result) {
        DocumentSnapshot doc = (DocumentSnapshot) result;
        // A missing document leaves currentUserName unchanged.
        if (doc == null || !doc.exists()) return;
        String name = doc.getString("name");
        // name wins; displayName is read only when name is null or empty, and if both are empty
        // nothing is stored.
        if (TextUtils.isEmpty(name)) name = doc.getString("displayName");
        if (!TextUtils.isEmpty(name)) this.activity.currentUserName = name;
    }
}
