/*
 * On a failed task, asks the UserProfileActivity to render posts from the map captured at
 * construction. Both mode branches make the same renderPosts call.
 */
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;
import com.belrotro.sangfy.ui.profile.UserProfileActivity;

import java.util.HashMap;

public final class ProfileFailureListener implements OnFailureListener {
    public final int mode;
    public final UserProfileActivity activity;
    /**
     * Held by reference rather than copied, so entries the caller adds after construction are what
     * renderPosts receives.
     */
    public final HashMap values;

    public ProfileFailureListener(UserProfileActivity activity, HashMap map, int i) {
        this.mode = i;
        this.activity = activity;
        this.values = map;
    }

    @Override
    public final void onFailure(Exception e) {
        UserProfileActivity activity = this.activity;
        HashMap values = this.values;
        switch (this.mode) {
            case 0:
                int i = UserProfileActivity.NONE_FLAG;
                activity.renderPosts(values);
                break;
            default:
                int i2 = UserProfileActivity.NONE_FLAG;
                activity.renderPosts(values);
                break;
        }
    }
}
