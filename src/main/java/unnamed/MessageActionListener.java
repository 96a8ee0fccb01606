/*
 * Click handler for a message action dialog: kind 0 copies the message and kind 1 forwards it, and
 * the two constructors differ only in parameter order to pick the kind. Each action dismisses the
 * dialog first, then defers to the adapter's MessageHandler when one is set. Otherwise it falls
 * back to the clipboard or a system share chooser, with isText choosing between the text and the
 * media URL.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.belrotro.sangfy.models.Message;

public final class MessageActionListener implements View.OnClickListener {
    public final int kind;
    public final MessageAdapter owner;
    public final AlertDialog dialog;
    public final Message message;
    public final Context context;
    public final boolean isText;

    public MessageActionListener(MessageAdapter owner, AlertDialog dialog, Message message, Context context, boolean isText) {
        this.kind = 0;
        this.owner = owner;
        this.dialog = dialog;
        this.message = message;
        this.context = context;
        this.isText = isText;
    }

    public MessageActionListener(MessageAdapter owner, AlertDialog dialog, Message message, boolean isText, Context context) {
        this.kind = 1;
        this.owner = owner;
        this.dialog = dialog;
        this.message = message;
        this.isText = isText;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                MessageAdapter owner = this.owner;
                owner.getClass();
                // Dismissed before acting, so the dialog is closed whichever path follows.
                this.dialog.dismiss();
                MessageHandler handler = owner.handler;
                Message message = this.message;
                if (handler != null) {
                    // The handler takes over completely; nothing is put on the clipboard here.
                    handler.onMessageCopied(message);
                } else {
                    Context context = this.context;
                    ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService("clipboard");
                    boolean isText = this.isText;
                    // For a media message with isText false, the media URL is copied and the toast
                    // reads "Media link copied".
                    ClipData data = ClipData.newPlainText("Message", isText ? message.getText() : message.getMediaUrl());
                    // Without a clipboard service nothing is copied and no toast is shown.
                    if (clipboardManager != null) {
                        clipboardManager.setPrimaryClip(data);
                        Toast.makeText(context, isText ? "Message copied \ud83d\udccb" : "Media link copied \ud83d\udccb", Toast.LENGTH_SHORT)
                                .show();
                    }
                }
                return;
            }
            default: {
                MessageAdapter owner = this.owner;
                owner.getClass();
                this.dialog.dismiss();
                MessageHandler handler = owner.handler;
                Message message = this.message;
                if (handler != null) {
                    handler.onMessageForwarded(message);
                } else {
                    // A plain-text SEND intent wrapped in a chooser lets the user pick the target
                    // app; it is started from the stored context.
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/plain");
                    intent.putExtra("android.intent.extra.TEXT", this.isText ? message.getText() : message.getMediaUrl());
                    Intent chooser = Intent.createChooser(intent, "Share Message");
                    this.context.startActivity(chooser);
                }
                return;
            }
        }
    }
}
