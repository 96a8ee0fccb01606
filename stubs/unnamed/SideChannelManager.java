// Stand-in for androidx.core NotificationManagerCompat's side-channel manager (library insides merged into NotificationPoster); plain: no side-channel service is bound, so queued tasks are dropped.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class SideChannelManager {
    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public SideChannelManager(Context context) {
        this.context = context;
    }
}
