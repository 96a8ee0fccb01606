package unnamed;

import android.view.View;

import com.belrotro.sangfy.ChatActivity;

/** Focus on the chat input scrolls to the newest message once the keyboard has opened. */
public final class ChatFocusListener implements View.OnFocusChangeListener {
    public final ChatActivity activity;
    public final int kind;

    public ChatFocusListener(ChatActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        ChatActivity a = this.activity;
        if (hasFocus && a.messagesList != null && a.messageAdapter != null && a.messageAdapter.getItemCount() > 0) {
            a.messagesList.postDelayed(new ChatViewTask(a, 8), 150L);
        }
    }
}
