/*
 * Callback interface for message events. Each event passes the affected Message, except typing,
 * which passes a conversation id.
 */
package unnamed;

import com.belrotro.sangfy.models.Message;

public interface MessageHandler {
    void onMessageForwarded(Message message);

    void onMessageCopied(Message message);

    void onTypingStatus(String conversationId);

    void onMessageEdited(Message newMessage);

    void onMessageReceived(Message message);

    void onMessageDeleted(Message deletedMessage);

    void onMessageRead(Message newRead);

    void onMessagePinned(Message newPin);

    void onMessageReacted(Message oldMessage);
}
