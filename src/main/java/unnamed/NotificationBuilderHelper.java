/*
 * Static pass-throughs to Notification builder setters for custom content views, remote input
 * history and generated replies. Each returns whatever its setter returns, so calls can be
 * chained. The class is abstract and holds only static methods.
 */
package unnamed;

import android.app.Notification;
import android.widget.RemoteViews;

public abstract class NotificationBuilderHelper {

    public static Notification.Action.Builder withAllowGeneratedReplies(Notification.Action.Builder builder, boolean allow) {
        return builder.setAllowGeneratedReplies(allow);
    }

    public static Notification.Builder withCustomBigContent(Notification.Builder builder, RemoteViews customBigContent) {
        return builder.setCustomBigContentView(customBigContent);
    }

    public static Notification.Builder withCustomContent(Notification.Builder builder, RemoteViews customContent) {
        return builder.setCustomContentView(customContent);
    }

    public static Notification.Builder withCustomHeadsUpContent(Notification.Builder builder, RemoteViews customHeadsUpContent) {
        return builder.setCustomHeadsUpContentView(customHeadsUpContent);
    }

    public static Notification.Builder withRemoteInputHistory(Notification.Builder builder, CharSequence[] history) {
        return builder.setRemoteInputHistory(history);
    }
}
