/*
 * Builds and posts a chat message notification on whatever thread runs it, using only values
 * captured by the constructor. It forms a title and body and tries to decrypt an encrypted body.
 * It then raises the stored unread count, fills a NotificationBuilder with tap and dismiss
 * intents, sound settings and an optional circular avatar, and posts the result under an id taken
 * from the conversation. The avatar load blocks on Glide's future, which Glide rejects on the main
 * thread, so run() belongs on a background executor. The outer catch swallows every exception, so
 * any failure just means no notification and no error.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.graphics.drawable.IconCompat;

import com.google.firebase.auth.FirebaseAuth;
import com.belrotro.sangfy.ChatActivity;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.notifications.NotificationDismissReceiver;

import java.util.concurrent.ExecutorService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.FutureTarget;

public final class MessageNotifier implements Runnable {
    public final Context context;
    public final boolean isGroup;
    public final String groupName;
    public final String senderName;
    public final String messageText;
    public final String conversationId;
    public final String userId;
    public final String avatarUrl;
    public final SharedPreferences prefs;

    public MessageNotifier(Context context, boolean isGroup, String groupName, String senderName, String messageText, String conversationId, String userId, String avatarUrl, SharedPreferences prefs) {
        this.context = context;
        this.isGroup = isGroup;
        this.groupName = groupName;
        this.senderName = senderName;
        this.messageText = messageText;
        this.conversationId = conversationId;
        this.userId = userId;
        this.avatarUrl = avatarUrl;
        this.prefs = prefs;
    }

    @Override
    public final void run() {
        try {
            NotificationHelper.createNotificationChannels(context);
            boolean group = isGroup;
            String groupLabel = groupName;
            String sender = senderName;

            String title;
            if (group) {
                String gName = !TextUtils.isEmpty(groupLabel) ? groupLabel : "Group Chat";
                String sName = !TextUtils.isEmpty(sender) ? sender : "";
                title = gName + sName;
            } else {
                title = !TextUtils.isEmpty(sender) ? sender : "New Message";
            }

            String message = messageText;
            // The placeholder body is set before the encryption check, so it is never treated as
            // ciphertext.
            if (TextUtils.isEmpty(message)) message = "Sent a message";

            // Only attempt decryption for encrypted payloads
            final boolean isEncrypted = SecureMessenger.isEncryptedPayload(message);
            if (isEncrypted) {
                String currentUserId = FirebaseAuth.getInstance().getUid();
                try {
                    String decoded;
                    // Decryption is tried only when both the signed-in user id and the
                    // conversation id are non-empty.
                    if (!TextUtils.isEmpty(currentUserId) && !TextUtils.isEmpty(conversationId)) {
                        decoded = SecureMessenger.getInstance().decryptMessage(context, currentUserId, conversationId, message, null, null);
                    } else {
                        decoded = null;
                    }
                    // Decrypted text replaces the body only if it is non-empty, is no longer an
                    // encrypted payload and is not the literal "New message". Otherwise the
                    // original ciphertext stays and is replaced by the generic text below.
                    if (!TextUtils.isEmpty(decoded) && !SecureMessenger.isEncryptedPayload(decoded) && !"New message".equals(decoded)) {
                        message = decoded;
                    }
                } catch (Exception ignored) {}
                // If still encrypted after decryption attempt, replace with safe fallback
                if (SecureMessenger.isEncryptedPayload(message)) {
                    message = isGroup ? "New group message" : "New message";
                }
            }
            // If NOT encrypted, the message stays as-is

            Intent intent = new Intent(context, ChatActivity.class);
            intent.putExtra("conversation_id", conversationId);
            intent.putExtra("user_id", userId);
            // The name extra holds the group name for group chats and the sender's name otherwise.
            intent.putExtra("user_name", isGroup ? groupName : senderName);
            intent.putExtra("user_avatar", avatarUrl);
            intent.putExtra("is_group", isGroup);
            if (isGroup && !TextUtils.isEmpty(groupName)) {
                intent.putExtra("group_name", groupName);
            }
            // NEW_TASK is needed to start an activity from a non-activity context, and CLEAR_TOP
            // with SINGLE_TOP reuses a ChatActivity that is already on top instead of stacking
            // another.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            // Using the conversation's hash gives each conversation its own PendingIntent, and
            // FLAG_UPDATE_CURRENT refreshes its extras for later messages. A null conversation id
            // falls back to the current time cut to an int.
            int requestCode = conversationId != null ? conversationId.hashCode() : (int) System.currentTimeMillis();
            PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            // A missing "notif_sound" key counts as enabled.
            boolean soundEnabled = prefs.getBoolean("notif_sound", true);
            Uri soundUri = NotificationHelper.getNotificationSound(context);
            ExecutorService badgeExecutor = BadgeUpdater.executor;

            // Compute total unread count
            int currentUnread;
            // A null context or any failure reading the stored count leaves the count at 0.
            if (context != null) {
                try {
                    currentUnread = context.getApplicationContext().getSharedPreferences("sangfy_badge_prefs", 0)
                            .getInt("unread_badge_count", 0);
                } catch (Exception e) {
                    currentUnread = 0;
                }
            } else {
                currentUnread = 0;
            }
            // A stored value of 4 gives 5, and 0 gives 1. Math.max raises a negative stored value
            // such as -3, or a count that wrapped past Integer.MAX_VALUE, to 1.
            int notificationNumber = Math.max(1, currentUnread + 1);
            BadgeUpdater.setBadgeCount(context, notificationNumber);

            NotificationBuilder builder = new NotificationBuilder(context, "sangfy_messages_v8");
            Notification notification = builder.notification;
            notification.icon = R.drawable.app_logo;
            builder.contentTitle = NotificationBuilder.limitLength(title);
            builder.contentText = NotificationBuilder.limitLength(message);
            BigTextNotificationStyle bigTextStyle = new BigTextNotificationStyle();
            bigTextStyle.bigText = NotificationBuilder.limitLength(message);
            builder.setStyle(bigTextStyle);
            builder.priority = Notification.PRIORITY_HIGH;
            builder.visibility = Notification.VISIBILITY_PUBLIC;
            builder.category = "msg";
            builder.setFlag(Notification.FLAG_AUTO_CANCEL, true);
            builder.number = notificationNumber;
            builder.badgeIconType = 1;
            builder.contentIntent = pendingIntent;

            PendingIntent deleteIntent;
            if (context == null) {
                deleteIntent = null;
            } else {
                Intent dismissIntent = new Intent(context.getApplicationContext(), NotificationDismissReceiver.class);
                dismissIntent.setAction("com.belrotro.sangfy.NOTIFICATION_DISMISSED");
                // The request code comes from the current time, so each posted notification gets
                // its own delete broadcast.
                deleteIntent = PendingIntent.getBroadcast(context.getApplicationContext(), (int) System.currentTimeMillis(),
                        dismissIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            }
            if (deleteIntent != null) {
                builder.notification.deleteIntent = deleteIntent;
            }

            if (soundEnabled) {
                builder.setSound(soundUri);
                notification.vibrate = new long[]{};
                builder.setLights(0xFF7C4DFF, 1000, 500);
            } else {
                builder.setSound(null);
                notification.vibrate = null;
                builder.setDefaults(0);
            }

            if (isGroup && !TextUtils.isEmpty(groupName)) {
                builder.subText = NotificationBuilder.limitLength(groupName);
            }

            // This waits for Glide to finish loading. Any failure or null bitmap leaves the large
            // icon unset and posting continues.
            if (!TextUtils.isEmpty(avatarUrl)) {
                try {
                    // Load avatar directly using Glide
                    RequestBuilder request = Glide.with(context).asBitmap().load(avatarUrl);
                    RequestBuilder transformed = (RequestBuilder) request.transform(new CenterCrop(), new CircleCrop());
                    FutureTarget target = transformed.submit();
                    Bitmap bitmap = (Bitmap) target.get();
                    if (bitmap != null) {
                        IconCompat icon = IconCompat.createWithBitmap(bitmap);
                        builder.largeIcon = icon;
                    }
                } catch (Exception ignored) {}
            }

            // The same conversation always gets the same id, so a new message replaces that
            // conversation's earlier notification. A hash equal to Integer.MIN_VALUE stays
            // negative, because Math.abs cannot negate it.
            int notificationId = conversationId != null ? Math.abs(conversationId.hashCode()) : (int) System.currentTimeMillis();
            NotificationPoster notifier = new NotificationPoster(context);
            // A SecurityException while building or posting is ignored, and the badge sync after
            // this block still runs.
            try {
                Notification postedNotification = builder.build();
                BadgeUpdater.applyBadge(notificationNumber, postedNotification);
                notifier.postNotification(notificationId, postedNotification);
            } catch (SecurityException ignored) {}
            BadgeUpdater.syncBadge(context);

        } catch (Exception ignored) {
        }
    }
}
