package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;

/**
 * MainActivity's optional update prompt on start: a newer version that is not forced is offered at
 * most once per promptIntervalHours, counted from the time kept in sangfy_update_prefs.
 */
public final class OptionalPromptTask implements ConfigListener {
    public Activity activity;
    public long currentTime;
    public long lastPromptTime;
    public SharedPreferences prefs;

    @Override
    public final void onComplete(VersionUpdateInfo info) {
        if (this.activity.isFinishing() || info.forceUpdate || !info.isUpdateAvailable()) {
            return;
        }
        if (this.currentTime - this.lastPromptTime >= info.promptIntervalHours * 3600000L) {
            this.prefs.edit().putLong("last_optional_prompt_time", this.currentTime).apply();
            AppUpdateManager.getInstance().checkForUpdate(this.activity, info);
        }
    }
}
