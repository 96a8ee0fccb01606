/*
 * Applies a finished media upload to its message, then sends the message. The row takes the
 * uploaded URL through the same refreshRow helper used for progress before either send path runs.
 * The constructor that is called fixes the kind and packs its strings into args in an order that
 * depends on the kind. Kind 0 hands the send to the chat screen, while kind 1 writes two Firestore
 * documents itself.
 */
package unnamed;

import android.text.TextUtils;

import com.belrotro.sangfy.ChatActivity;
import com.belrotro.sangfy.models.Message;
import com.belrotro.sangfy.network.cloudinary.CloudinaryResponse;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;

import java.util.Collections;
import java.util.HashMap;

/**
 * A finished media upload (posted to the UI thread by MessageUploadCallback): the row gets the
 * uploaded URL and the message is sent. Kind 0 sends through the chat screen's sendMessage, kind 1
 * writes the tablet pane's message and conversation summary.
 */
public final class MessageSuccessTask implements Runnable {
    public final int kind;
    public final MessageUploadCallback callback;
    public final Message message;
    public final CloudinaryResponse result;
    public final boolean isVideo;
    /**
     * The index meanings differ by kind: for kind 0, args[1] is the messageId; for kind 1, args[1]
     * is the caption and args[8] is the messageId.
     */
    public final String[] args;

    /** Kind 0: caption, messageId, duration, viewMode, then the five reply fields. */
    public MessageSuccessTask(MessageUploadCallback callback, Message message, CloudinaryResponse result, boolean isVideo,
                              String caption, String messageId, String duration, String viewMode, String replyId,
                              String replySender, String replyText, String replyMedia, String replyType) {
        this.kind = 0;
        this.callback = callback;
        this.message = message;
        this.result = result;
        this.isVideo = isVideo;
        this.args = new String[]{caption, messageId, duration, viewMode, replyId, replySender, replyText, replyMedia, replyType};
    }

    /** Kind 1: senderId, caption, then duration, viewMode, replyId, replyText, replySender, convId, messageId. */
    public MessageSuccessTask(MessageUploadCallback callback, Message message, CloudinaryResponse result, String senderId,
                              String caption, boolean isVideo, String duration, String viewMode, String replyId,
                              String replyText, String replySender, String convId, String messageId) {
        this.kind = 1;
        this.callback = callback;
        this.message = message;
        this.result = result;
        this.isVideo = isVideo;
        this.args = new String[]{senderId, caption, duration, viewMode, replyId, replyText, replySender, convId, messageId};
    }

    @Override
    public final void run() {
        String url = result.getSecureUrl();
        message.setUploading(false);
        // Progress is forced to 100, so the row reads complete even if the last progress report
        // was lower.
        message.setUploadProgress(100);
        message.setMediaUrl(url);
        MessageProgressTask.refreshRow(callback.measurePath, message);
        // A voice message keeps its type whatever isVideo says. For example, type voice with
        // isVideo true stays voice; otherwise isVideo picks video or image.
        String type = "voice".equals(message.getType()) ? "voice" : isVideo ? "video" : "image";
        if (kind == 0) {
            ChatActivity chat = (ChatActivity) callback.measurePath;
            // A null caption becomes an empty string, and any other caption is trimmed.
            chat.sendMessage(args[1], args[0] != null ? args[0].trim() : "", chat.userName, url, type, args[2], args[3],
                    args[4], args[5], args[6], args[7], args[8]);
            return;
        }
        MessagesFragment fragment = (MessagesFragment) callback.measurePath;
        FirebaseFirestore firestore = fragment.firestore;
        String convId = args[7];
        // One client time is shared by the message's createdAtMillis and the conversation's
        // lastMessageTimeMillis, so the two match; Firestore fills in the serverTimestamp fields
        // separately.
        long nowMs = System.currentTimeMillis();
        HashMap msgData = ConfigUtils.mapOf("messageId", args[8], "senderId", args[0]);
        msgData.put("text", args[1] != null ? args[1].trim() : "");
        msgData.put("type", type);
        msgData.put("messageType", type);
        msgData.put("mediaUrl", url);
        msgData.put("videoDuration", args[2]);
        // A null view mode is stored as permanent.
        msgData.put("viewMode", args[3] != null ? args[3] : "permanent");
        msgData.put("isViewed", false);
        msgData.put("createdAt", FieldValue.serverTimestamp());
        msgData.put("createdAtMillis", nowMs);
        msgData.put("isRead", false);
        msgData.put("isEdited", false);
        msgData.put("isDeleted", false);
        // The sender is the only reader at first, so a message never counts as unread for its own
        // author.
        msgData.put("readBy", Collections.singletonList(args[0]));
        // The reply fields are written only when replyId is neither null nor empty.
        if (!TextUtils.isEmpty(args[4])) {
            msgData.put("replyToMessageId", args[4]);
            msgData.put("replyToText", args[5]);
            msgData.put("replyToSenderName", args[6]);
        }
        // The messageId is the document id, so this set replaces any document that already has
        // that id; the write's result is not awaited.
        firestore.collection("conversations").document(convId).collection("messages").document(args[8]).set(msgData);
        HashMap convUpdates = new HashMap();
        convUpdates.put("lastMessage", isVideo ? "🎥 Video" : "📷 Photo");
        convUpdates.put("lastMessageIsEncrypted", false);
        convUpdates.put("lastMessageSenderId", args[0]);
        convUpdates.put("lastMessageTimeMillis", nowMs);
        convUpdates.put("lastMessageAt", FieldValue.serverTimestamp());
        convUpdates.put("updatedAt", FieldValue.serverTimestamp());
        // The merge keeps conversation fields that are not in convUpdates.
        firestore.collection("conversations").document(convId).set(convUpdates, SetOptions.merge());
    }
}
