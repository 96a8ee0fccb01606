/*
 * Routes a click on a message row to the adapter's MessageHandler, either reporting the message
 * for deletion or passing a call type of "video" or "audio". The handler is read from the adapter
 * on each click, so one assigned or cleared after the listener is built takes effect; with no
 * handler the click does nothing.
 */
package unnamed;

import android.view.View;

import com.belrotro.sangfy.models.Message;

public final class MessageClickListener implements View.OnClickListener {
    public final int kind;
    public final MessageAdapter owner;
    public final boolean useMessage;
    public final Message message;
    public final boolean isVideo;

    public MessageClickListener(MessageAdapter messageAdapter, boolean useMessage, Message message, boolean isVideo, int i) {
        this.kind = i;
        this.owner = messageAdapter;
        this.useMessage = useMessage;
        this.message = message;
        this.isVideo = isVideo;
    }

    @Override
    public final void onClick(View view) {
        // Both branches run the same steps, so kind does not change the outcome.
        switch (kind) {
            case 0:
                MessageAdapter messageAdapter = this.owner;
                boolean deleteMessage = this.useMessage;
                Message message = this.message;
                boolean videoCall = this.isVideo;
                MessageHandler messageHandler = messageAdapter.handler;
                if (messageHandler != null) {
                    // useMessage takes precedence: when it is true, isVideo is ignored.
                    if (deleteMessage) {
                        messageHandler.onMessageDeleted(message);
                        return;
                    } else {
                        // Example: useMessage false and isVideo true sends "video" to
                        // onTypingStatus.
                        messageHandler.onTypingStatus(videoCall ? "video" : "audio");
                        return;
                    }
                }
                return;
            default:
                MessageAdapter adapter = this.owner;
                boolean shouldDelete = this.useMessage;
                Message clickedMessage = this.message;
                boolean withVideo = this.isVideo;
                MessageHandler handler = adapter.handler;
                if (handler != null) {
                    if (shouldDelete) {
                        handler.onMessageDeleted(clickedMessage);
                        return;
                    } else {
                        handler.onTypingStatus(withVideo ? "video" : "audio");
                        return;
                    }
                }
                return;
        }
    }
}
