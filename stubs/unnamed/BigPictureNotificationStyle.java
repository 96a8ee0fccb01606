// Stand-in for NotificationCompat.BigPictureStyle of later core releases (public fields), on the served style.
package unnamed;

import androidx.core.app.NotificationBuilderWithBuilderAccessor;
import androidx.core.app.NotificationCompat;
import androidx.core.graphics.drawable.IconCompat;

public class BigPictureNotificationStyle extends NotificationCompat.BigPictureStyle {
    public IconCompat picture;
    public IconCompat bigLargeIcon;
    public boolean bigLargeIconSet;

    @Override
    public void apply(NotificationBuilderWithBuilderAccessor builder) {
        // Icons pass as bitmaps; the served style's apply builds the notification.
        bigPicture(this.picture != null ? this.picture.getBitmap() : null);
        if (this.bigLargeIconSet) {
            bigLargeIcon(this.bigLargeIcon != null ? this.bigLargeIcon.getBitmap() : null);
        }
        super.apply(builder);
    }
}
