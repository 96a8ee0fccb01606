/*
 * Supplies the big-text notification style, reporting the compat style class name and, on apply,
 * attaching a BigTextStyle with a null big title and the stored text to the holder's
 * Notification.Builder.
 */
package unnamed;

import android.app.Notification;

public final class BigTextStyleCompat extends NotificationStyle {
    public CharSequence bigText;

    @Override
    public final String getStyleName() {
        return "androidx.core.app.NotificationCompat$BigTextStyle";
    }

    @Override
    public final void apply(ContextHolder contextHolder) {
        new Notification.BigTextStyle((Notification.Builder) contextHolder.builder).setBigContentTitle(null).bigText(this.bigText);
    }
}
