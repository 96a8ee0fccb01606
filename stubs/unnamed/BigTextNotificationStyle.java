// Stand-in for NotificationCompat.BigTextStyle of later core releases (public bigText field), on the served style.
package unnamed;

import androidx.core.app.NotificationBuilderWithBuilderAccessor;
import androidx.core.app.NotificationCompat;

public class BigTextNotificationStyle extends NotificationCompat.BigTextStyle {
    public CharSequence bigText;

    @Override
    public void apply(NotificationBuilderWithBuilderAccessor builder) {
        bigText(this.bigText);
        super.apply(builder);
    }
}
