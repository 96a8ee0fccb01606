/*
 * Loads a typing user's picture into the chat's typing indicator once the user is fetched, using
 * the given drawable while loading and on error.
 */
package unnamed;

import android.text.TextUtils;

import com.belrotro.sangfy.ChatActivity;
import com.belrotro.sangfy.models.User;
import com.bumptech.glide.Glide;

/** The typing user's profile has loaded: the typing indicator shows their avatar (avatar, else photo). */
public final class AvatarLoadCallback implements UserCallback {
    public final ChatActivity activity;
    public final int fallbackRes;

    public AvatarLoadCallback(ChatActivity activity, int fallbackRes) {
        this.activity = activity;
        this.fallbackRes = fallbackRes;
    }

    @Override
    public final void onUserLoaded(User user) {
        // Skips when the indicator view is absent or the screen is closing or destroyed, since
        // Glide cannot load into a destroyed activity.
        if (user == null || activity.typingAvatar == null || activity.isFinishing() || activity.isDestroyed()) return;
        String avatar = !TextUtils.isEmpty(user.getAvatarUrl()) ? user.getAvatarUrl() : user.getPhotoUrl();
        if (!TextUtils.isEmpty(avatar)) {
            Glide.with(activity).load(avatar).placeholder(fallbackRes).error(fallbackRes).into(activity.typingAvatar);
        }
    }
}
