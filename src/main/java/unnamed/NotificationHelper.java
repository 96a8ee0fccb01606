/*
 * Registers two notification channels and gates incoming chat notifications:
 * showMessageNotification checks user preferences, per-sender mute, the active conversation and a
 * short-lived duplicate map before handing a MessageNotifier to a shared thread pool. Both
 * channels use the sound URI from getNotificationSound.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;

import com.belrotro.sangfy.ChatActivity;
import com.belrotro.sangfy.R;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class NotificationHelper {
    /**
     * A cached pool creates threads as needed and reuses idle ones, so each notifier runs off the
     * caller's thread.
     */
    public static final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Maps a dedup key to the time in milliseconds of its last accepted notification; pruned once
     * it holds more than 100 keys.
     */
    public static final ConcurrentHashMap<String, Long> recentNotifications = new ConcurrentHashMap<>();

    public static void createNotificationChannels(Context context) {
        if (context == null) return;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) return;

        try {
            String[] oldChannels = {
                    "sangfy_messages_channel", "sangfy_messages_channel_v2", "sangfy_messages_channel_v3",
                    "sangfy_messages_channel_v4", "sangfy_messages_v5", "sangfy_general_v5",
                    "sangfy_messages_v6", "sangfy_general_v6", "sangfy_messages_v7", "sangfy_general_v7", "sangfy_notifications_channel"
            };
            // The deletes sit in a try whose exceptions are swallowed, so a failure here still
            // lets the two channels below be created.
            for (String ch : oldChannels) manager.deleteNotificationChannel(ch);
        } catch (Exception ignored) {}

        Uri soundUri = getNotificationSound(context);
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION_COMMUNICATION_INSTANT)
                .build();

        NotificationChannel messagesChannel = new NotificationChannel("sangfy_messages_v8", "Messages & Chats", NotificationManager.IMPORTANCE_HIGH);
        messagesChannel.setDescription("Notifications for direct and group chat messages");
        messagesChannel.enableLights(true);
        messagesChannel.setLightColor(0xFF7C4DFF);
        messagesChannel.enableVibration(true);
        // Android pattern: start at once, vibrate 250 ms, pause 150 ms, vibrate 250 ms.
        messagesChannel.setVibrationPattern(new long[]{0, 250, 150, 250});
        messagesChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        messagesChannel.setShowBadge(true);
        messagesChannel.setSound(soundUri, attributes);
        manager.createNotificationChannel(messagesChannel);

        NotificationChannel generalChannel = new NotificationChannel("sangfy_general_v8", "General Alerts", NotificationManager.IMPORTANCE_HIGH);
        generalChannel.setDescription("Notifications for likes, comments, and followers");
        generalChannel.enableLights(true);
        generalChannel.setLightColor(0xFF7C4DFF);
        generalChannel.enableVibration(true);
        generalChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        generalChannel.setShowBadge(true);
        generalChannel.setSound(soundUri, attributes);
        manager.createNotificationChannel(generalChannel);
    }

    public static Uri getNotificationSound(Context context) {
        // Without a context the bundled resource cannot be addressed, so the system default
        // notification sound is used.
        if (context == null) return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        return Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notification_sound);
    }

    public static void showMessageNotification(Context context, String senderId, String title, String senderName,
                                               String conversationId, String finalAvatarUrl, boolean isGroup, String message) {
        if (context == null) return;
        SharedPreferences settingsPrefs = context.getSharedPreferences("SangfyPrefs", Context.MODE_PRIVATE);
        // Both toggles default to on, so a missing preference never blocks the notification.
        if (!settingsPrefs.getBoolean("notif_master", true) || !settingsPrefs.getBoolean("notif_messages", true)) return;

        // The mute lookup is skipped for a null or empty senderId; the next check then drops the
        // notification when isActiveConversation returns true for the sender.
        if (!TextUtils.isEmpty(senderId) && context.getSharedPreferences("sangfy_chat_settings", Context.MODE_PRIVATE).getBoolean("muted_" + senderId, false)) return;
        if (ChatActivity.isActiveConversation(senderId)) return;

        // Skip duplicates posted for the same key within 4 seconds
        String dedupKey = (senderId != null ? senderId : "") + "_" + (finalAvatarUrl != null ? finalAvatarUrl : "");
        long currentTime = System.currentTimeMillis();
        Long lastTime = recentNotifications.get(dedupKey);
        // Example: key u1_ accepted at t=10000 blocks calls until t=13999; at t=14000 the
        // difference is 4000 and the call passes. Null ids or URLs become empty strings, so such
        // calls share one key.
        if (lastTime != null && (currentTime - lastTime) < 4000) return;
        recentNotifications.put(dedupKey, currentTime);

        // Pruning runs only past 100 keys and removes the entries that ExpiredEntryFilter matches
        // for currentTime.
        if (recentNotifications.size() > 100) {
            recentNotifications.entrySet().removeIf(new ExpiredEntryFilter(currentTime));
        }

        MessageNotifier notifier = new MessageNotifier(context, isGroup, message, senderName, finalAvatarUrl, senderId, title, conversationId, settingsPrefs);
        // Returns once queued; all arguments plus settingsPrefs go to the notifier, which runs on
        // the pool.
        executor.execute(notifier);
    }
}
