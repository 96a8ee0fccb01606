/*
 * Turns a tap on one dialog option into a call on the adapter's handler. The dialog is dismissed
 * before anything else, so it closes even when the adapter has no handler.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.belrotro.sangfy.models.Message;

/**
 * An option of the message options dialog: kind 0 delete, 1 edit, 2 reply. The dialog closes
 * first; the chat's handler then does the work.
 */
public final class MessageOptionClickListener implements View.OnClickListener {
    public final MessageAdapter owner;
    public final AlertDialog dialog;
    public final Message message;
    public final int kind;

    public MessageOptionClickListener(MessageAdapter owner, AlertDialog dialog, Message message, int kind) {
        this.owner = owner;
        this.dialog = dialog;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        // The handler is read when the tap happens, not when the listener is built, so a handler
        // set or cleared in between is the one used.
        MessageHandler handler = owner.handler;
        if (handler == null) {
            return;
        }
        // Kind 0 calls onMessageReceived and kind 1 calls onMessageEdited; any other value, such
        // as 2, falls to onMessageReacted.
        switch (kind) {
            case 0:
                handler.onMessageReceived(message);
                return;
            case 1:
                handler.onMessageEdited(message);
                return;
            default:
                handler.onMessageReacted(message);
        }
    }
}
