// Stand-in for Firebase Messaging's CloudMessage (library insides merged into MultiTypeHelper); plain: holds the intent.
package unnamed;

import android.content.Intent;

public final class NotificationPayload {
    public final Intent intent;

    public NotificationPayload(Intent intent) {
        this.intent = intent;
    }
}
