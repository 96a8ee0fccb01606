/*
 * Posts notifications either directly through NotificationManager or, when the extras ask for a
 * side channel, by queuing a SideChannelTask on a shared SideChannelManager's handler. In the
 * side-channel case it also cancels any notification shown directly under the same id. The manager
 * is created lazily, once per process, under sideChannelLock.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.BaseBundle;

import java.util.HashSet;

public final class NotificationPoster {
    public static final Object packageLock = new Object();
    public static HashSet enabledPackages = new HashSet();
    public static final Object sideChannelLock = new Object();
    public static SideChannelManager sideChannelManager;
    public static String tag;
    public final Context context;
    public final NotificationManager notificationManager;

    public NotificationPoster(Context context) {
        super();
        this.context = context;
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void postNotification(int id, Notification notification) {
        Context context = this.context;
        BaseBundle extras = notification.extras;
        NotificationManager notificationManager = this.notificationManager;
        // Without extras the side-channel flag cannot be set, so the notification is posted
        // directly.
        if (extras != null) {

            if (notification.extras.getBoolean("android.support.useSideChannel")) {
                SideChannelTask task = new SideChannelTask(context.getPackageName(), id, notification);
                Object sideChannelLock = NotificationPoster.sideChannelLock;
                // The lock makes creation of the static manager and the enqueue happen together,
                // so concurrent posts never build two managers.
                synchronized (sideChannelLock) {

                    if (sideChannelManager == null) {
                        sideChannelManager = new SideChannelManager(context.getApplicationContext());
                    }

                    sideChannelManager.handler.obtainMessage(0, task).sendToTarget();
                }

                // Cancelling the same null tag and id removes a copy of this notification that was
                // posted directly.
                notificationManager.cancel(null, id);
                return;
            }
        }

        // A null tag means the notification is identified by its id alone.
        notificationManager.notify(null, id, notification);
    }
}
