/*
 * Sends a group invite as a text message in the direct conversation between the inviter and the
 * invitee. It builds the text with a join link and writes the message under the conversation's
 * messages subcollection. It then merges the conversation's summary fields, so the chat list shows
 * the invite as the latest message. The two writes are issued one after the other without waiting,
 * and neither result is checked.
 */
package unnamed;

import com.belrotro.sangfy.models.User;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Invites a user whose privacy settings forbid adding them: a message with the group's join link
 * goes to the direct chat between the inviter and that user.
 */
public final class GroupInviteSender {

    public static void sendInvite(FirebaseFirestore db, String senderId, String senderName, User user,
            String groupId, String groupName, String groupAvatar, String groupDescription) {
        String userId = user.getUid();
        // Without both ids the conversation id can't be formed, so nothing is written.
        if (userId == null || userId.isEmpty() || senderId == null) {
            return;
        }
        // Direct chats use both user ids in sorted order.
        String convId = senderId.compareTo(userId) < 0 ? senderId + "_" + userId : userId + "_" + senderId;
        String link = "https://invite.example/group/join?id=" + groupId;
        String text = senderName + " invited you to join the group '" + groupName + "' \ud83d\udc65\n" + link;
        // document() with no path only generates a new random id on the device; that id is stored
        // as messageId and used for the write below.
        String msgId = db.collection("conversations").document(convId).collection("messages").document().getId();
        long now = System.currentTimeMillis();
        HashMap msg = new HashMap();
        msg.put("messageId", msgId);
        msg.put("senderId", senderId);
        msg.put("senderName", senderName);
        msg.put("messageType", "text");
        msg.put("type", "text");
        msg.put("ciphertext", text);
        msg.put("text", text);
        msg.put("nonce", "");
        msg.put("keyVersion", 1);
        msg.put("sessionKeyVersion", 1);
        msg.put("deliveredAt", null);
        msg.put("readAt", null);
        // The group's fields under the names the Message model reads (groupId opens JoinGroupActivity).
        msg.put("groupId", groupId);
        msg.put("groupTitle", groupName);
        msg.put("groupAvatar", groupAvatar);
        msg.put("groupDescription", groupDescription);
        msg.put("isDeleted", false);
        // createdAt is set by the server, while createdAtMillis is the device clock, so the two
        // values can differ.
        msg.put("createdAt", FieldValue.serverTimestamp());
        msg.put("createdAtMillis", now);
        db.collection("conversations").document(convId).collection("messages").document(msgId).set(msg);

        HashMap conv = new HashMap();
        conv.put("conversationId", convId);
        conv.put("type", "direct");
        // Sender-first list of both ids; merge sets this field to exactly this list on each
        // invite.
        conv.put("memberIds", Arrays.asList(senderId, userId));
        conv.put("lastMessage", text);
        conv.put("lastMessageIsEncrypted", false);
        conv.put("lastMessageAt", FieldValue.serverTimestamp());
        conv.put("updatedAt", FieldValue.serverTimestamp());
        conv.put("lastMessageTimeMillis", now);
        conv.put("lastMessageSenderId", senderId);
        // merge keeps fields not named here, so an existing direct chat keeps its other data while
        // its summary fields are replaced.
        db.collection("conversations").document(convId).set(conv, SetOptions.merge());
    }
}
