/*
 * Click handler for one message, with mode choosing the action: modes 0 and 2 report the message
 * as read, mode 1 shows the action menu, and other modes report it as pinned. Handler calls happen
 * only when the adapter has a handler; otherwise the click does nothing.
 */
package unnamed;

import android.view.View;

import com.belrotro.sangfy.models.Message;

public final class MessageClickListener2 implements View.OnClickListener {
    public final int mode;
    public final MessageAdapter adapter;
    public final Message message;

    public MessageClickListener2(MessageAdapter adapter, Message message, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public final void onClick(View view) {
        // Each case returns, so no mode falls through to another.
        switch (this.mode) {
            case 0:
                if (this.adapter.handler != null) {
                    this.adapter.handler.onMessageRead(this.message);
                    return;
                }
                return;
            case 1:
                // The only mode that does not check for a handler.
                this.adapter.showActions(view, this.message);
                return;
            case 2:
                if (this.adapter.handler != null) {
                    this.adapter.handler.onMessageRead(this.message);
                    return;
                }
                return;
            case 3:
                if (this.adapter.handler != null) {
                    // Modes 3 and 4 skip deleted messages and messages still uploading.
                    if (this.message.isDeleted() || this.message.isUploading()) {
                        return;
                    }
                    this.adapter.handler.onMessagePinned(this.message);
                    return;
                }
                return;
            case 4:
                if (this.adapter.handler != null) {
                    if (this.message.isDeleted() || this.message.isUploading()) {
                        return;
                    }
                    this.adapter.handler.onMessagePinned(this.message);
                    return;
                }
                return;
            default:
                if (this.adapter.handler != null) {
                    // Other modes skip only deleted messages, so an uploading message can still be
                    // pinned here.
                    if (this.message.isDeleted()) {
                        return;
                    }
                    this.adapter.handler.onMessagePinned(this.message);
                    return;
                }
                return;
        }
    }
}
