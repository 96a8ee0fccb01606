package unnamed;

import com.belrotro.sangfy.ChatActivity;

/** The timer of a disappearing message: when it fires the message and its media are deleted. */
public final class ScheduledDeletionTask implements Runnable {
    public final ChatActivity activity;
    public final String messageId;
    public final String mediaUrl;
    public final String type;

    public ScheduledDeletionTask(ChatActivity activity, String messageId, String mediaUrl, String type) {
        this.activity = activity;
        this.messageId = messageId;
        this.mediaUrl = mediaUrl;
        this.type = type;
    }

    @Override
    public final void run() {
        if (activity.isDestroyed()) return;
        activity.deleteMessage(messageId, mediaUrl);
    }
}
