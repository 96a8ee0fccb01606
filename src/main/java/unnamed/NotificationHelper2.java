/*
 * Builds notification data for incoming calls and chat messages and sends it to recipient lists
 * through an access token request. Entry points first check required ids and BlockManager. They
 * then reuse a user's list from cachedParticipants when cachedTimestamps shows it is fresh, or
 * load the users/{id}/private/profile document and let a listener go on from there.
 * sendIncomingCall and sendChatMessage fill a map of string fields, and dispatch packs recipients,
 * title, body and data into a LoaderRegistry that is handed to FcmV1TokenManager.getAccessToken.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.belrotro.sangfy.notifications.FcmV1TokenManager;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

public abstract class NotificationHelper2 {
    /**
     * Media type for JSON request bodies encoded as UTF-8.
     */
    public static final MediaType JSON_MEDIA_TYPE;
    /**
     * Shared HTTP client with 15-second connect, read and write timeouts.
     */
    public static final OkHttpClient httpClient;
    /**
     * Recipient lists keyed by user id, paired with the entry of the same key in cachedTimestamps.
     */
    public static final ConcurrentHashMap cachedParticipants;
    /**
     * Time, from System.currentTimeMillis, at which each user's list was stored; it is compared
     * against the current time to judge freshness.
     */
    public static final ConcurrentHashMap cachedTimestamps;

    static {
        JSON_MEDIA_TYPE = MediaType.get("application/json; charset=utf-8");
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        builder.connectTimeout(15L, timeUnit);
        builder.readTimeout(15L, timeUnit);
        builder.writeTimeout(15L, timeUnit);
        httpClient = new OkHttpClient(builder);
        cachedParticipants = new ConcurrentHashMap();
        cachedTimestamps = new ConcurrentHashMap();
    }

    /**
     * Builds an incoming call message. A null or empty callerName falls back to a generic title
     * and caller name, and a null avatar or conversation id becomes an empty string.
     */
    public static void sendIncomingCall(Context context, List recipients, String callId, String callerId, String callerName, String callerAvatar, String callType, boolean isGroup, String conversationId) {
        // Any letter case of "video", for example "VIDEO", selects the video body text.
        boolean isVideo = "video".equalsIgnoreCase(callType);
        String title = (callerName == null || callerName.isEmpty()) ? "Incoming Call" : callerName;
        String body = isVideo ? "Incoming Video Call..." : "Incoming Voice Call...";
        HashMap data = ConfigUtils.hashMapOf("type", "incoming_call", "call_id", callId);
        data.put("caller_id", callerId);
        data.put("caller_name", (callerName == null || callerName.isEmpty()) ? "Sangfy User" : callerName);
        data.put("caller_avatar", callerAvatar == null ? "" : callerAvatar);
        data.put("call_type", callType);
        // Booleans are sent as the strings true and false.
        data.put("is_group", isGroup ? "true" : "false");
        data.put("conversation_id", conversationId == null ? "" : conversationId);
        dispatch(context, recipients, title, body, data);
    }

    /**
     * Builds a one-to-one chat message. Ids appear under both snake_case and camelCase keys, and
     * is_group is always "false" with an empty group_name.
     */
    public static void sendChatMessage(Context context, List recipients, String conversationId, String senderId, String receiverId, String senderName, String senderAvatar, String plainTextFallback, String ciphertext, String encryptedKey, String iv, boolean isEncrypted) {
        HashMap data = ConfigUtils.hashMapOf("type", "chat_message", "conversation_id", conversationId);
        data.put("conversationId", conversationId);
        data.put("sender_id", senderId);
        data.put("senderId", senderId);
        data.put("receiver_id", receiverId);
        data.put("receiverId", receiverId);
        data.put("sender_name", senderName);
        data.put("sender_avatar", senderAvatar == null ? "" : senderAvatar);
        // A null fallback becomes an empty message field, but the body passed to dispatch stays
        // the raw value, null included.
        data.put("message", plainTextFallback != null ? plainTextFallback : "");
        data.put("is_group", "false");
        data.put("group_name", "");
        // Encryption fields are added only when isEncrypted is set and ciphertext is not empty;
        // otherwise is_encrypted is absent and only the plain message field carries text.
        if (isEncrypted && !TextUtils.isEmpty(ciphertext)) {
            data.put("is_encrypted", "true");
            data.put("ciphertext", ciphertext);
            data.put("encrypted_key", encryptedKey == null ? "" : encryptedKey);
            data.put("iv", iv == null ? "" : iv);
        }
        // senderName becomes the title and the plain fallback becomes the body.
        dispatch(context, recipients, senderName, plainTextFallback, data);
    }

    public static void dispatch(Context context, List recipients, String title, String body, HashMap data) {
        // An empty list sends nothing and requests no token; recipients must not be null.
        if (recipients.isEmpty()) {
            return;
        }
        // The message fields are stored on a LoaderRegistry, which is passed with the context to
        // getAccessToken.
        FcmV1TokenManager provider = FcmV1TokenManager.getInstance();
        LoaderRegistry loaderRegistry = new LoaderRegistry();
        loaderRegistry.recipients = recipients;
        loaderRegistry.title = title;
        loaderRegistry.body = body;
        loaderRegistry.data = data;
        provider.getAccessToken(context, loaderRegistry);
    }

    /**
     * Sends an incoming call notice to one user. An empty user id or call id, or
     * BlockManager.isBlockedEither returning true, ends it without sending anything.
     */
    public static void notifyUserById(Context context, String targetUserId, String callId, String callerId, String callerName, String callerAvatar, String callType, String conversationId, boolean isGroup) {
        if (TextUtils.isEmpty(targetUserId) || TextUtils.isEmpty(callId) || BlockManager.getInstance().isBlockedEither(targetUserId)) {
            return;
        }
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        ConcurrentHashMap concurrentHashMap = cachedParticipants;
        List list = (List) concurrentHashMap.get(targetUserId);
        Long cachedAt = (Long) cachedTimestamps.get(targetUserId);
        // Cached recipient tokens are reused for ten minutes
        if (list == null || list.isEmpty() || cachedAt == null || System.currentTimeMillis() - cachedAt.longValue() >= 600000) {
            // On a missing, empty or stale cache the profile document is fetched; a list stored
            // 600,000 ms ago already counts as stale. IncomingCallProfileListener carries every
            // call field so the flow can continue, and failures go to
            // RemoteConfigFailureListener(16).
            StringFormatter.nestedDocument(firestore, "users", targetUserId, "private", "profile").get().addOnSuccessListener(new IncomingCallProfileListener(context, targetUserId, callId, callerId, callerName, callerAvatar, callType, conversationId, isGroup)).addOnFailureListener(new RemoteConfigFailureListener(16));
        } else {
            // A fresh cached list is used directly, with no Firestore read.
            sendIncomingCall(context, list, callId, callerId, callerName, callerAvatar, callType, isGroup, conversationId);
        }
    }

    /**
     * Same cache rule as notifyUserById, but this path checks only blocking, not empty ids, and
     * uses the Firestore instance given by the caller.
     */
    public static void notifyChatRecipient(Context context, FirebaseFirestore firestore, String conversationId, String senderId, String recipientId, String senderName, String senderAvatar, String message, String ciphertext, String encryptedKey, String iv, boolean isEncrypted) {
        if (BlockManager.getInstance().isBlockedEither(recipientId)) {
            return;
        }
        ConcurrentHashMap concurrentHashMap = cachedParticipants;
        List list = (List) concurrentHashMap.get(recipientId);
        Long cachedAt = (Long) cachedTimestamps.get(recipientId);
        if (list == null || list.isEmpty() || cachedAt == null || System.currentTimeMillis() - cachedAt.longValue() >= 600000) {
            // ChatProfileListener gets the recipient id and every message field so the flow can
            // continue once the profile document arrives.
            StringFormatter.nestedDocument(firestore, "users", recipientId, "private", "profile").get().addOnSuccessListener(new ChatProfileListener(recipientId, context, conversationId, senderId, senderName, senderAvatar, message, ciphertext, encryptedKey, iv, isEncrypted)).addOnFailureListener(new RemoteConfigFailureListener(16));
        } else {
            sendChatMessage(context, list, conversationId, senderId, recipientId, senderName, senderAvatar, message, ciphertext, encryptedKey, iv, isEncrypted);
        }
    }

    /**
     * Sends a group call to each participant, skipping null ids, the caller and blocked users.
     * Each one then goes through notifyUserById with isGroup true and its own cache check.
     */
    public static void notifyParticipants(Context context, String conversationId, String callId, String callerId, String callerName, String callerAvatar, String callType, String groupName, ArrayList participantIds) {
        String displayName;
        // Nothing is sent for a null or empty participant list or an empty call id.
        if (participantIds == null || participantIds.isEmpty() || TextUtils.isEmpty(callId)) {
            return;
        }
        Iterator it = participantIds.iterator();
        while (it.hasNext()) {
            String participantId = (String) it.next();
            if (participantId != null && !participantId.equals(callerId) && !BlockManager.getInstance().isBlockedEither(participantId)) {
                // With groupName "Team" and callerName "X" the title becomes "Team (X)"; with no
                // group name it is just the caller name.
                if (TextUtils.isEmpty(groupName)) {
                    displayName = callerName;
                } else {
                    displayName = ConfigUtils.concat(groupName, " (", callerName, ")");
                }
                notifyUserById(context, participantId, callId, callerId, displayName, callerAvatar, callType, conversationId, true);
            }
        }
    }

    /**
     * Loads the conversation document and hands the result to DocumentResultHandler, together with
     * the sender, message and group name; failures go to RemoteConfigFailureListener(16).
     */
    public static void loadConversationThenNotify(Context context, FirebaseFirestore firestore, String conversationId, String senderId, String senderName, String senderAvatar, String message, String groupName) {
        FirestoreQueries.getDocument(firestore, "conversations", conversationId, 1).addOnSuccessListener(new DocumentResultHandler(context, firestore, groupName, senderId, conversationId, senderName, senderAvatar, message)).addOnFailureListener(new RemoteConfigFailureListener(16));
    }

    /**
     * Routes a new message. An empty conversation id or sender id stops it. With a known sender
     * name, group messages load the conversation first, while direct messages go to
     * notifyChatRecipient.
     */
    public static void notifyConversationMessage(Context context, String conversationId, String senderId, String recipientId, String senderName, String senderAvatar, String message, boolean isGroup, String groupName, String ciphertext, String encryptedKey, String iv, boolean isEncrypted) {
        if (TextUtils.isEmpty(conversationId) || TextUtils.isEmpty(senderId)) {
            return;
        }
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        if (!TextUtils.isEmpty(senderName)) {
            if (isGroup) {
                // A null avatar is passed on as an empty string.
                loadConversationThenNotify(context, firestore, conversationId, senderId, senderName, senderAvatar != null ? senderAvatar : "", message, groupName);
                return;
            } else {
                // Direct chats need a real recipient; an empty id or the literal "me" sends
                // nothing.
                if (TextUtils.isEmpty(recipientId) || recipientId.equals("me")) {
                    return;
                }
                notifyChatRecipient(context, firestore, conversationId, senderId, recipientId, senderName, senderAvatar != null ? senderAvatar : "", message, ciphertext, encryptedKey, iv, isEncrypted);
                return;
            }
        }
        // Sender name unknown: load the sender's user document first
        FirestoreQueries.getDocument(firestore, "users", senderId, 1).addOnSuccessListener(new UserDocumentListener(isGroup, context, firestore, conversationId, senderId, message, groupName, recipientId, ciphertext, encryptedKey, iv, isEncrypted));
    }
}
