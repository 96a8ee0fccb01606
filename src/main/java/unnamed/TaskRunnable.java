/*
 * Runs one of four unrelated jobs chosen by kind, using six untyped slots that each job casts to
 * its own types: a location-request timeout, a media export, posting a push notification, and
 * showing the flag image that matches a language code. The caller must fill the slots in the order
 * and with the types the chosen kind casts, or run throws ClassCastException.
 */
package unnamed;

import android.app.Notification;

import androidx.core.app.NotificationCompat;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.belrotro.sangfy.MainActivity;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.notifications.MyFirebaseMessagingService;

import java.io.File;
import java.util.concurrent.ScheduledExecutorService;

public final class TaskRunnable implements Runnable {
    public final int kind;
    /**
     * The slots carry no fixed meaning; each kind casts them differently in run.
     */
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    public final Object quaternary;
    public final Object quinary;
    public final Object senary;

    public TaskRunnable(Object primary, Object secondary, Object tertiary, Object quaternary, Object quinary, Object senary, int i) {
        this.kind = i;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.quaternary = quaternary;
        this.quinary = quinary;
        this.senary = senary;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                LocationManager locationManager = (LocationManager) primary;
                SingleLocationListener singleLocationListener = (SingleLocationListener) secondary;
                // A failure to unregister is ignored, so the timeout still goes on to report a
                // result below.
                try {
                    locationManager.removeUpdates(singleLocationListener);
                } catch (Exception e) {
                }
                // finished is a one-element array passed by reference and handed on to
                // LocationTask; if it is already true, the timeout does nothing.
                boolean[] finished = (boolean[]) tertiary;
                if (!finished[0]) {
                    LocationCallback locationCallback = (LocationCallback) quaternary;
                    Location lastBestKnownLocation = (Location) quinary;
                    // With a previous best fix, the timeout falls back to it on the background
                    // executor instead of failing; without one, it marks the request finished
                    // before reporting the error.
                    if (lastBestKnownLocation != null) {
                        LocationTask task = new LocationTask((Context) senary, lastBestKnownLocation, finished, locationCallback);
                        LocationHelper.backgroundExecutor.execute(task);
                        return;
                    } else {
                        finished[0] = true;
                        locationCallback.onError("Location request timed out");
                        return;
                    }
                }
                return;
            case 1:
                MediaController2 mediaController2 = (MediaController2) primary;
                TimelinePeriod timelinePeriod = (TimelinePeriod) secondary;
                File file = (File) tertiary;
                try {
                    mediaController2.export(timelinePeriod, file.getAbsolutePath());
                } catch (Exception e) {
                    ((ScheduledExecutorService) quaternary).shutdown();
                    VideoCompressionCallback imageUploadHandler = (VideoCompressionCallback) quinary;
                    File fallbackFile = (File) senary;
                    // The callback uploads the original file on error.
                    imageUploadHandler.onError(e.getMessage());
                }
                return;
            case 2:
                MyFirebaseMessagingService myFirebaseMessagingService = (MyFirebaseMessagingService) primary;
                String navigateType = (String) secondary;
                String targetId = (String) tertiary;
                SharedPreferences sharedPreferences = (SharedPreferences) quaternary;
                String title = (String) quinary;
                String body = (String) senary;
                try {
                    NotificationHelper.createNotificationChannels(myFirebaseMessagingService);
                    Intent intent = new Intent(myFirebaseMessagingService, MainActivity.class);
                    intent.putExtra("navigate_type", navigateType);
                    intent.putExtra("target_id", targetId);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Using the current time as the request code gives each notification its own
                    // PendingIntent, so FLAG_UPDATE_CURRENT does not replace the navigate_type and
                    // target_id extras of earlier ones; the long is truncated to int.
                    PendingIntent retrievePendingIntent = PendingIntent.getActivity(myFirebaseMessagingService, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    // Sound, vibration and lights are on unless the "notif_sound" preference is
                    // false.
                    boolean currentSound = sharedPreferences.getBoolean("notif_sound", true);
                    Uri soundUri = NotificationHelper.getNotificationSound(myFirebaseMessagingService);
                    NotificationBuilder builder = new NotificationBuilder(myFirebaseMessagingService, "sangfy_general_v8");
                    Notification notification = builder.notification;
                    notification.icon = R.drawable.app_logo;
                    // An empty or null title or body is replaced by a default text, but the
                    // expanded style uses the raw body.
                    builder.contentTitle = NotificationBuilder.textOf(TextUtils.isEmpty(title) ? "Sangfy" : title);
                    builder.contentText = NotificationBuilder.textOf(!TextUtils.isEmpty(body) ? body : "You have a new update");
                    NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
                    style.bigText(NotificationBuilder.textOf(body));
                    builder.setStyle(style);
                    builder.priority = 1;
                    builder.visibility = 1;
                    builder.setFlag(16, true);
                    builder.contentIntent = retrievePendingIntent;
                    if (currentSound) {
                        builder.setSound(soundUri);
                        // The array follows the platform vibrate format: alternating off and on
                        // durations in milliseconds, starting with a delay.
                        notification.vibrate = new long[]{0, 200, 100, 200};
                        builder.setLights(-8630785, 1000, 500);
                    } else {
                        builder.setSound(null);
                        notification.vibrate = null;
                        builder.setDefaults(0);
                    }
                    NotificationPoster poster = new NotificationPoster(myFirebaseMessagingService);
                    // The id is also time based, so each message posts a new notification instead
                    // of replacing the previous one.
                    int id = (int) System.currentTimeMillis();
                    try {
                        poster.postNotification(id, builder.build());
                        return;
                    } catch (SecurityException se) {
                        return;
                    }
                } catch (Exception e) {
                    return;
                }
            default:
                ImageView english = (ImageView) primary;
                // The code is read from the array only when run executes, so a value stored there
                // after this runnable is built is seen.
                String[] languageData = (String[]) secondary;
                ImageView spanish = (ImageView) tertiary;
                ImageView french = (ImageView) quaternary;
                ImageView hindi = (ImageView) quinary;
                ImageView german = (ImageView) senary;
                // Each flag is visible only when languageData[0] matches its code, ignoring case,
                // and is otherwise gone. A null view is skipped, and a null code hides every flag.
                if (english != null) {
                    int gone = android.view.View.GONE;
                    english.setVisibility("en".equalsIgnoreCase(languageData[0]) ? android.view.View.VISIBLE : gone);
                }
                if (spanish != null) {
                    int gone = android.view.View.GONE;
                    spanish.setVisibility("es".equalsIgnoreCase(languageData[0]) ? android.view.View.VISIBLE : gone);
                }
                if (french != null) {
                    int gone = android.view.View.GONE;
                    french.setVisibility("fr".equalsIgnoreCase(languageData[0]) ? android.view.View.VISIBLE : gone);
                }
                if (hindi != null) {
                    int gone = android.view.View.GONE;
                    hindi.setVisibility("hi".equalsIgnoreCase(languageData[0]) ? android.view.View.VISIBLE : gone);
                }
                if (german != null) {
                    int gone = android.view.View.GONE;
                    german.setVisibility("de".equalsIgnoreCase(languageData[0]) ? android.view.View.VISIBLE : gone);
                    return;
                }
                return;
        }
    }
}
