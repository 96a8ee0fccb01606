/*
 * Posts and removes the two call notifications. Each uses its own fixed id on one shared
 * high-importance channel, so posting again replaces the earlier notification instead of stacking.
 * Both are marked ongoing, so the user cannot swipe them away, and each post needs its matching
 * cancel method.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.belrotro.sangfy.R;
import com.belrotro.sangfy.ui.call.CallActivity;
import com.belrotro.sangfy.ui.call.IncomingCallActivity;

/**
 * The incoming-call and ongoing-call notifications; check() is the media parser's assertion.
 */
public final class GlUtil {
    /**
     * Notification settings are kept per channel id, so a different id would create a fresh
     * channel with default settings.
     */
    public static final String CALL_CHANNEL_ID = "sangfy_calls_v8";
    /**
     * Serves both as the notify id and as the PendingIntent request code, so replace and cancel
     * reach this exact notification.
     */
    public static final int INCOMING_CALL_ID = 7001;
    public static final int ONGOING_CALL_ID = 7002;

    /**
     * Throws IllegalStateException with the message when the condition is false, and otherwise
     * does nothing.
     */
    public static void check(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }

    /**
     * On Android 8 and later, registers the call channel before returning the manager. Creating an
     * existing channel again is harmless, so this runs before every post.
     */
    private static NotificationManager manager(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CALL_CHANNEL_ID, "Calls", NotificationManager.IMPORTANCE_HIGH));
        }
        return nm;
    }

    /**
     * Shows the ringing notification, whose full-screen intent opens IncomingCallActivity.
     */
    public static void recordIncomingCall(Context context, String callId, String callerId, String callerName, String callerAvatar, String callType) {
        NotificationManager nm = manager(context);
        if (nm == null) return;
        Intent intent = new Intent(context, IncomingCallActivity.class);
        intent.putExtra("call_id", callId);
        intent.putExtra("caller_id", callerId);
        intent.putExtra("caller_name", callerName);
        intent.putExtra("caller_avatar", callerAvatar);
        intent.putExtra("call_type", callType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The request code is reused for every call, so FLAG_UPDATE_CURRENT swaps in the new
        // call's extras. FLAG_IMMUTABLE is needed on Android 12 and later.
        PendingIntent pending = PendingIntent.getActivity(context, INCOMING_CALL_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // A null or empty caller name falls back to a generic label; for example, null shows
        // Sangfy User.
        String name = callerName != null && !callerName.isEmpty() ? callerName : "Sangfy User";
        // The full-screen intent can open the ringing screen over the lock screen, and the same
        // intent handles taps.
        nm.notify(INCOMING_CALL_ID, new NotificationCompat.Builder(context, CALL_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_call_answer)
                .setContentTitle(name)
                .setContentText("video".equalsIgnoreCase(callType) ? "Incoming video call" : "Incoming audio call")
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setOngoing(true)
                .setContentIntent(pending)
                .setFullScreenIntent(pending, true)
                .build());
    }

    /**
     * Reads the manager directly instead of through manager(), so cancelling never registers the
     * channel.
     */
    public static void cancelIncomingCallNotification(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) nm.cancel(INCOMING_CALL_ID);
    }

    /**
     * Same effect as cancelIncomingCallNotification; the ongoing notification is left as it is.
     */
    public static void dismissNotification(Context context) {
        cancelIncomingCallNotification(context);
    }

    /**
     * Shows or refreshes the ongoing-call notification with the call's status text; a tap returns
     * to the call screen.
     */
    public static void updateOngoingCallNotification(Context context, String callId, String targetName, String callType, boolean isCaller, String statusText) {
        NotificationManager nm = manager(context);
        if (nm == null) return;
        Intent intent = new Intent(context, CallActivity.class);
        // REORDER_TO_FRONT brings an existing call screen forward instead of adding a new one.
        // Unlike the incoming intent, this one carries no call extras.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        PendingIntent pending = PendingIntent.getActivity(context, ONGOING_CALL_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        String name = targetName != null && !targetName.isEmpty() ? targetName : "Sangfy User";
        // Posting again under the same id with new status text only updates the notification, and
        // setOnlyAlertOnce keeps those updates silent.
        nm.notify(ONGOING_CALL_ID, new NotificationCompat.Builder(context, CALL_CHANNEL_ID)
                .setSmallIcon("video".equalsIgnoreCase(callType) ? R.drawable.ic_videocall : R.drawable.ic_call_answer)
                .setContentTitle(name)
                .setContentText(statusText)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setContentIntent(pending)
                .build());
    }

    public static void cancelOngoingCallNotification(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) nm.cancel(ONGOING_CALL_ID);
    }
}
