package unnamed;

import android.app.Activity;

/**
 * A resumed screen registered with RemoteConfig, so a maintenance switch reaches it live.
 */
public final class ActivityEntry {
    public final Activity activity;

    public ActivityEntry(Activity activity) {
        this.activity = activity;
    }
}
