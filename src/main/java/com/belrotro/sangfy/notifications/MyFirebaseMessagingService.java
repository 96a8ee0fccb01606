/*
 * Routes each data push by its type field. Incoming calls pass a block check and open the ringing
 * screen. Chat and group messages pass sender checks and optional decryption before becoming a
 * message notification. Every other type goes to TaskRunnable with its title, body, navigation
 * fields and the SangfyPrefs preferences.
 */
package com.belrotro.sangfy.notifications;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belrotro.sangfy.ui.call.IncomingCallActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import unnamed.BlockManager;
import unnamed.NotificationHelper;
import unnamed.SecureMessenger;
import unnamed.TaskRunnable;

/**
 * Receives the app's data-only pushes: incoming calls open the ringing screen, chat and group
 * messages become message notifications, and any other notice (title, body, navigate_type,
 * target_id) is posted on the general channel.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Map<String, String> data = message.getData();
        String type = data.get("type");
        if ("incoming_call".equals(type)) {
            showIncomingCall(data);
        } else if ("chat_message".equals(type) || "group_message".equals(type)) {
            // A chat_message counts as a group message when its is_group field is the string true;
            // a group_message always counts as one.
            showChatMessage(data, "group_message".equals(type) || "true".equals(data.get("is_group")));
        } else {
            // run() is called directly, so the work happens on the thread that received the push
            // rather than on a new one.
            new TaskRunnable(this, data.get("navigate_type"), data.get("target_id"),
                    getSharedPreferences("SangfyPrefs", Context.MODE_PRIVATE), data.get("title"), data.get("body"), 2).run();
        }
    }

    private void showIncomingCall(Map<String, String> data) {
        // A push with no call id, or from a caller blocked in either direction, is dropped without
        // showing any screen or notification.
        if (TextUtils.isEmpty(data.get("call_id")) || BlockManager.getInstance().isBlockedEither(data.get("caller_id"))) {
            return;
        }
        Intent intent = new Intent(this, IncomingCallActivity.class);
        // Keys missing from the push are put as null extras, which the ringing screen then reads
        // back as null.
        for (String key : new String[]{"call_id", "caller_id", "caller_name", "caller_avatar", "call_type", "conversation_id"}) {
            intent.putExtra(key, data.get(key));
        }
        intent.putExtra("is_group", "true".equals(data.get("is_group")));
        // NEW_TASK is needed to start an activity from a service. CLEAR_TOP and SINGLE_TOP make an
        // existing ringing screen on top receive this intent instead of a second one being
        // stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    private void showChatMessage(Map<String, String> data, boolean isGroup) {
        String conversationId = data.get("conversation_id");
        String senderId = data.get("sender_id");
        String myUid = FirebaseAuth.getInstance().getUid();
        // Drops pushes that lack a conversation or sender, echoes of the user's own messages, and
        // messages from senders blocked either way.
        if (TextUtils.isEmpty(conversationId) || TextUtils.isEmpty(senderId) || senderId.equals(myUid)
                || BlockManager.getInstance().isBlockedEither(senderId)) {
            return;
        }
        String body = data.get("message");
        if ("true".equals(data.get("is_encrypted")) && !TextUtils.isEmpty(myUid)) {
            String decrypted = SecureMessenger.getInstance().decryptMessage(this, myUid, conversationId,
                    data.get("ciphertext"), data.get("encrypted_key"), data.get("iv"));
            // The decrypted text replaces the plain message field only when it is non-empty, no
            // longer looks like an encrypted payload, and is not the placeholder New message.
            // Otherwise the push's own message text is shown.
            if (!TextUtils.isEmpty(decrypted) && !SecureMessenger.isEncryptedPayload(decrypted) && !"New message".equals(decrypted)) {
                body = decrypted;
            }
        }
        NotificationHelper.showMessageNotification(this, conversationId, senderId, data.get("sender_name"),
                data.get("sender_avatar"), body, isGroup, data.get("group_name"));
    }
}
