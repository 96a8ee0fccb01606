package unnamed;

import android.widget.Toast;

import com.belrotro.sangfy.ChatActivity;

/**
 * BlockManager's result for a screen, by kind: 3 the chat screen's block, 4 its unblock. The chat
 * takes the new state into its header and input.
 */
public final class ActivityCallback implements ResultCallback3 {
    public final Object activity;
    public final int kind;

    public ActivityCallback(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onSuccess() {
        ChatActivity chat = (ChatActivity) activity;
        if (chat.isFinishing() || chat.isDestroyed()) {
            return;
        }
        chat.blockingMe = kind == 3;
        chat.updateChatInputState();
        Toast.makeText(chat, kind == 3 ? "User blocked" : "User unblocked", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onFailure(Exception exc) {
        ChatActivity chat = (ChatActivity) activity;
        Toast.makeText(chat, (kind == 3 ? "Could not block user: " : "Could not unblock user: ") + exc.getMessage(),
                Toast.LENGTH_SHORT).show();
    }
}
