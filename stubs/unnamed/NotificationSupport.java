// Stand-in for Firebase Messaging's CommonNotificationBuilder: the pending-intent request-code counter.
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class NotificationSupport {
    public static final AtomicInteger requestCodes = new AtomicInteger((int) android.os.SystemClock.elapsedRealtime());

    private NotificationSupport() {
    }
}
