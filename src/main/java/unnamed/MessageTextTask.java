/*
 * Cleans up after a failed upload on the screen it started from. kind decides how the callback's
 * measurePath host is read, which gives the row list, its adapter and a context. The placeholder
 * row is then removed and a toast shows the error.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.belrotro.sangfy.ChatActivity;
import com.belrotro.sangfy.models.Message;

import java.util.ArrayList;

/**
 * A failed media upload (posted to the UI thread by MessageUploadCallback): the uploading row is
 * taken out and the error is shown. Kind 4 is the chat screen, kind 18 the tablet pane.
 */
public final class MessageTextTask implements Runnable {
    public final MessageUploadCallback callback;
    public final Message message;
    public final String error;
    public final int kind;

    public MessageTextTask(MessageUploadCallback callback, Message message, String error, int kind) {
        this.callback = callback;
        this.message = message;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Object host = callback.measurePath;
        ArrayList items;
        MessageAdapter adapter;
        Context context;
        // Only 4 means the chat screen; any other kind is cast to MessagesFragment.
        if (kind == 4) {
            ChatActivity chat = (ChatActivity) host;
            items = chat.messages;
            adapter = chat.messageAdapter;
            context = chat;
        } else {
            MessagesFragment fragment = (MessagesFragment) host;
            items = fragment.messageItems;
            adapter = fragment.messagesAdapter;
            context = fragment.getContext();
        }
        if (items != null) {
            // indexOf matches by equals. For items [x, message, y], index 1 is removed and the
            // adapter is told position 1. An index of -1, for a row that is already gone, changes
            // nothing.
            int index = items.indexOf(message);
            if (index != -1) {
                items.remove(index);
                if (adapter != null) {
                    adapter.notifyItemRemoved(index);
                }
            }
        }
        // A detached fragment gives a null context, and then no toast is shown.
        if (context != null) {
            Toast.makeText(context, "Upload failed: " + error, Toast.LENGTH_SHORT).show();
        }
    }
}
