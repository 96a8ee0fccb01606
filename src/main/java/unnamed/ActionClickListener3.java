/*
 * The same object is both the button's click handler and the BlockManager result callback it hands
 * over, so the outcome comes back here with the stored fragment, user and kind. A click calls
 * unblockUser or blockUser; success shows a toast and works out the reply state again, while
 * failure only shows a toast.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

/**
 * The wide-layout chat's block banner buttons: kind 0 unblocks the partner, kind 1 blocks the
 * sender of a message request. The banner is then worked out again.
 */
public final class ActionClickListener3 implements View.OnClickListener, ResultCallback3 {
    public final MessagesFragment fragment;
    public final String userId;
    public final String userName;
    public final int kind;

    public ActionClickListener3(MessagesFragment fragment, String userId, String userName, int kind) {
        this.fragment = fragment;
        this.userId = userId;
        this.userName = userName;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        if (kind == 0) {
            BlockManager.getInstance().unblockUser(userId, this);
        } else {
            BlockManager.getInstance().blockUser(userId, userName, this);
        }
    }

    @Override
    public final void onSuccess() {
        // The result can arrive after the fragment has been detached; then there is no screen for
        // a toast, so nothing is shown or updated.
        if (!fragment.isAdded()) {
            return;
        }
        StringFormatter.showToast(fragment, kind == 0 ? userName + " unblocked" : userName + " blocked", Toast.LENGTH_SHORT);
        // currentConversation is read when the result arrives, so the conversation shown at that
        // moment is the one updated, not the one from click time.
        fragment.updateReplyState(fragment.currentConversation);
    }

    @Override
    public final void onFailure(Exception e) {
        if (fragment.isAdded()) {
            StringFormatter.showToast(fragment, kind == 0 ? "Failed to unblock user" : "Failed to block user", Toast.LENGTH_SHORT);
        }
    }
}
