package unnamed;

import android.app.Activity;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;

/**
 * Follows a flexible Play update; once it is downloaded (InstallStatus 11) the restart snackbar is
 * shown.
 */
public final class InstallStateListener implements InstallStateUpdatedListener {
    public final AppUpdateManager owner;
    public final Activity activity;

    public InstallStateListener(AppUpdateManager owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void onStateUpdate(InstallState state) {
        if (state.installStatus() == 11) {
            this.owner.showRestartSnackbar(this.activity);
        }
    }
}
