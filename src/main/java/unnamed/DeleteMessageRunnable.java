/*
 * Scans ChatActivity's message list for the given id, removes that entry and notifies the adapter
 * for that single position.
 */
package unnamed;

import com.belrotro.sangfy.ChatActivity;
import com.belrotro.sangfy.models.Message;

import java.util.ArrayList;

/** Removes the row of one message id from the chat list (on the UI thread). */
public final class DeleteMessageRunnable implements Runnable {
    public final ChatActivity activity;
    public final String messageId;
    public final int kind;

    public DeleteMessageRunnable(ChatActivity activity, String messageId, int kind) {
        this.activity = activity;
        this.messageId = messageId;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ArrayList messages = activity.messages;
        // If the list has not been created yet, there is nothing to remove.
        if (messages == null) return;
        for (int i = 0; i < messages.size(); i++) {
            Message m = (Message) messages.get(i);
            // Null entries are skipped and only the first match is removed; an id that is not
            // found leaves the list unchanged.
            if (m != null && messageId.equals(m.getId())) {
                messages.remove(i);
                if (activity.messageAdapter != null) activity.messageAdapter.notifyItemRemoved(i);
                return;
            }
        }
    }
}
