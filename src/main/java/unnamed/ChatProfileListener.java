/*
 * Turns a recipient's profile snapshot into a list of push tokens and then sends the chat push.
 * cacheTokens gathers tokens from both token fields and stores a non-empty result in
 * NotificationHelper2's participant and timestamp caches. onSuccess passes those tokens, together
 * with the message and its encryption fields unchanged, to NotificationHelper2.sendChatMessage.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.ArrayList;
import java.util.List;

/** Caches the recipient's push tokens from the private profile, then sends the chat message push. */
public final class ChatProfileListener implements OnSuccessListener {
    public final String recipientId;
    public final Context context;
    public final String conversationId;
    public final String senderId;
    public final String senderName;
    public final String senderAvatar;
    public final String message;
    public final String ciphertext;
    public final String encryptedKey;
    public final String iv;
    public final boolean isEncrypted;

    public ChatProfileListener(String recipientId, Context context, String conversationId, String senderId, String senderName, String senderAvatar, String message, String ciphertext, String encryptedKey, String iv, boolean isEncrypted) {
        this.recipientId = recipientId;
        this.context = context;
        this.conversationId = conversationId;
        this.senderId = senderId;
        this.senderName = senderName;
        this.senderAvatar = senderAvatar;
        this.message = message;
        this.ciphertext = ciphertext;
        this.encryptedKey = encryptedKey;
        this.iv = iv;
        this.isEncrypted = isEncrypted;
    }

    /**
     * Reads fcmTokens and the single fcmToken of a profile, skipping empty entries, and caches a
     * non-empty list for the user with the time it was fetched.
     */
    public static List cacheTokens(String userId, DocumentSnapshot profile) {
        // A null or missing profile gives an empty list and leaves any earlier cache entry for
        // this user untouched.
        ArrayList tokens = new ArrayList();
        if (profile != null && profile.exists()) {
            Object list = profile.get("fcmTokens");
            if (list instanceof List) {
                for (Object token : (List) list) {
                    // Each entry is stored through toString. Null entries and entries that are
                    // empty as text are dropped, and duplicates inside fcmTokens are kept.
                    if (token != null && !TextUtils.isEmpty(token.toString())) {
                        tokens.add(token.toString());
                    }
                }
            }
            String single = profile.getString("fcmToken");
            // The single field is appended only when it is new. With fcmTokens [a, b], an fcmToken
            // of b gives [a, b], while an fcmToken of c gives [a, b, c].
            if (!TextUtils.isEmpty(single) && !tokens.contains(single)) {
                tokens.add(single);
            }
        }
        if (!tokens.isEmpty()) {
            NotificationHelper2.cachedParticipants.put(userId, tokens);
            // The tokens and their fetch time are written together so the cached list and its age
            // stay in step.
            NotificationHelper2.cachedTimestamps.put(userId, System.currentTimeMillis());
        }
        return tokens;
    }

    @Override
    public final void onSuccess(Object obj) {
        List tokens = cacheTokens(recipientId, (DocumentSnapshot) obj);
        // sendChatMessage is called even when the list is empty.
        NotificationHelper2.sendChatMessage(context, tokens, conversationId, senderId, recipientId, senderName, senderAvatar, message, ciphertext, encryptedKey, iv, isEncrypted);
    }
}
