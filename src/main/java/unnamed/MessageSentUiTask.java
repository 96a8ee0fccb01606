/*
 * Finds the message in the chat screen's list by id, clears its uploading flag and rebinds only
 * that row.
 */
package unnamed;

import com.belrotro.sangfy.ChatActivity;
import com.belrotro.sangfy.models.Message;

import java.util.ArrayList;

/** The message document was saved: its optimistic row stops showing as uploading (on the UI thread). */
public final class MessageSentUiTask implements Runnable {
    public final ChatActivity activity;
    public final String messageId;
    public final int kind;

    public MessageSentUiTask(ChatActivity activity, String messageId, int kind) {
        this.activity = activity;
        this.messageId = messageId;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ArrayList messages = activity.messages;
        if (messages == null || messageId == null) return;
        // The scan stops at the first match, so with duplicate ids only the earliest row changes;
        // an id that is not listed changes nothing.
        for (int i = 0; i < messages.size(); i++) {
            Message m = (Message) messages.get(i);
            if (m != null && messageId.equals(m.getId())) {
                m.setUploading(false);
                // The flag is cleared even when the adapter is null, so the row shows the change
                // at its next bind.
                if (activity.messageAdapter != null) activity.messageAdapter.notifyItemChanged(i);
                return;
            }
        }
    }
}
