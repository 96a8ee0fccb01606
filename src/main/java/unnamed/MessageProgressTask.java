package unnamed;

import com.belrotro.sangfy.ChatActivity;
import com.belrotro.sangfy.models.Message;

import java.util.ArrayList;

/**
 * Shows a media upload's progress on its row (posted to the UI thread by MessageUploadCallback):
 * kind 1 in the chat screen, kind 6 in the Messages tab's tablet pane.
 */
public final class MessageProgressTask implements Runnable {
    public final MessageUploadCallback callback;
    public final Message message;
    public final int percent;
    public final int kind;

    public MessageProgressTask(MessageUploadCallback callback, Message message, int percent, int kind) {
        this.callback = callback;
        this.message = message;
        this.percent = percent;
        this.kind = kind;
    }

    @Override
    public final void run() {
        message.setUploadProgress(percent);
        refreshRow(callback.measurePath, message);
    }

    /** Rebinds the message's row, if the message is still listed. */
    static void refreshRow(Object host, Message message) {
        ArrayList items;
        MessageAdapter adapter;
        if (host instanceof ChatActivity) {
            items = ((ChatActivity) host).messages;
            adapter = ((ChatActivity) host).messageAdapter;
        } else {
            items = ((MessagesFragment) host).messageItems;
            adapter = ((MessagesFragment) host).messagesAdapter;
        }
        if (items == null || adapter == null) {
            return;
        }
        int index = items.indexOf(message);
        if (index != -1) {
            adapter.notifyItemChanged(index);
        }
    }
}
