/*
 * Fills the chat screen's own display name and avatar from a loaded user. The name falls back from
 * display name to name to username, and a field is overwritten only when the new value is
 * non-empty, so a null user or blank data leaves the earlier values in place.
 */
package unnamed;

import android.text.TextUtils;

import com.belrotro.sangfy.ChatActivity;
import com.belrotro.sangfy.models.User;

public final class ChatUserCallback implements UserCallback {
    public final ChatActivity activity;

    public ChatUserCallback(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override
    public final void onUserLoaded(User user) {
        if (user != null) {
            String displayName = !TextUtils.isEmpty(user.getDisplayName()) ? user.getDisplayName() : user.getName();
            if (TextUtils.isEmpty(displayName)) {
                displayName = user.getUsername();
            }
            if (!TextUtils.isEmpty(displayName)) {
                this.activity.myDisplayName = displayName;
            }
            if (!TextUtils.isEmpty(user.getAvatarUrl())) {
                this.activity.myAvatarUrl = user.getAvatarUrl();
            }
        }
    }
}
