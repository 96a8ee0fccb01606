// Stand-in for androidx.core NotificationCompat.Builder of later core releases (public fields); build() hands on to the served NotificationCompat.Builder.
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;

import androidx.core.app.NotificationCompat;
import androidx.core.graphics.drawable.IconCompat;

public class NotificationBuilder {
    private static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    public final Context context;
    public final String channelId;
    public final Notification notification = new Notification();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public CharSequence subText;
    public PendingIntent contentIntent;
    public IconCompat largeIcon;
    public NotificationCompat.Style style;
    public String category;
    public int number;
    public int priority;
    public int visibility;
    public int color;
    public int badgeIconType;
    public boolean showWhen = true;
    public boolean localOnly;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
        this.notification.when = System.currentTimeMillis();
        this.notification.audioStreamType = -1;
    }

    public static CharSequence limitLength(CharSequence text) {
        if (text != null && text.length() > MAX_CHARSEQUENCE_LENGTH) {
            return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        }
        return text;
    }

    public static CharSequence textOf(CharSequence text) {
        return limitLength(text);
    }

    public void setStyle(NotificationCompat.Style style) {
        this.style = style;
    }

    public void setSound(Uri sound) {
        this.notification.sound = sound;
        this.notification.audioStreamType = -1;
    }

    public void setFlag(int mask, boolean value) {
        if (value) {
            this.notification.flags |= mask;
        } else {
            this.notification.flags &= ~mask;
        }
    }

    public void setLights(int argb, int onMs, int offMs) {
        this.notification.ledARGB = argb;
        this.notification.ledOnMS = onMs;
        this.notification.ledOffMS = offMs;
        boolean showLights = onMs != 0 && offMs != 0;
        this.notification.flags = (this.notification.flags & ~Notification.FLAG_SHOW_LIGHTS) | (showLights ? Notification.FLAG_SHOW_LIGHTS : 0);
    }

    public void setDefaults(int defaults) {
        this.notification.defaults = defaults;
        if ((defaults & Notification.DEFAULT_LIGHTS) != 0) {
            this.notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        }
    }

    /**
     * Only the auto-cancel, ongoing and show-lights flags reach the built notification, so a mask
     * such as FLAG_ONLY_ALERT_ONCE set through setFlag is lost here, whereas
     * NotificationCompat.Builder keeps every flag it was given.
     */
    public Notification build() {
        Notification n = this.notification;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context, this.channelId)
                .setSmallIcon(n.icon)
                .setContentTitle(this.contentTitle)
                .setContentText(this.contentText)
                .setSubText(this.subText)
                .setContentIntent(this.contentIntent)
                .setDeleteIntent(n.deleteIntent)
                .setTicker(n.tickerText)
                .setWhen(n.when)
                .setShowWhen(this.showWhen)
                .setNumber(this.number)
                .setPriority(this.priority)
                .setVisibility(this.visibility)
                .setColor(this.color)
                .setCategory(this.category)
                .setBadgeIconType(this.badgeIconType)
                .setLocalOnly(this.localOnly)
                .setVibrate(n.vibrate)
                .setDefaults(n.defaults)
                .setAutoCancel((n.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                .setOngoing((n.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                .setStyle(this.style);
        if (n.sound != null) {
            builder.setSound(n.sound);
        }
        if ((n.flags & Notification.FLAG_SHOW_LIGHTS) != 0) {
            builder.setLights(n.ledARGB, n.ledOnMS, n.ledOffMS);
        }
        if (this.largeIcon != null) {
            builder.setLargeIcon(this.largeIcon.getBitmap());
        }
        return builder.build();
    }
}
