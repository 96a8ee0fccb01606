/*
 * Starts a one-to-one call from the wide-layout chat pane through CallManager, choosing video or
 * audio from the kind.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

/**
 * The wide-layout chat's call buttons: kind 0 a video call, 1 an audio call. Group calls are not
 * started from this pane.
 */
public final class CallClickListener implements View.OnClickListener {
    public final MessagesFragment fragment;
    public final boolean isGroup;
    public final String userId;
    public final String userName;
    public final String userAvatar;
    public final int kind;

    public CallClickListener(MessagesFragment fragment, boolean isGroup, String userId, String userName, String userAvatar, int kind) {
        this.fragment = fragment;
        this.isGroup = isGroup;
        this.userId = userId;
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        // A group chat only gets a short toast; no call starts.
        if (isGroup) {
            StringFormatter.showToast(fragment, "Group call from tablet...", Toast.LENGTH_SHORT);
        } else if (!TextUtils.isEmpty(userId)) {
            // Any kind other than 0 counts as audio.
            CallManager.getInstance().startCall(fragment.getContext(), userId, userName, userAvatar, kind == 0 ? "video" : "audio");
        }
    }
}
