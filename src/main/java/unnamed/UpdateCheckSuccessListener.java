/*
 * Chooses between Play's in-app flow and the app's own link. started stays false unless Play
 * reports an update, allows the requested type and accepts the flow; any other outcome falls back
 * to openUpdateLink. UpdateFlow.finish runs in every case.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;

/**
 * Play's answer after "Update Now" (ClickActionHandler mode 2): an offered update runs Play's
 * flow (result as request 8991); otherwise the store or APK link opens.
 */
public final class UpdateCheckSuccessListener implements OnSuccessListener<AppUpdateInfo> {
    public final AppUpdateManager owner;
    public final Activity activity;
    public final int updateType;
    public final com.google.android.play.core.appupdate.AppUpdateManager playUpdateManager;
    public final UpdateFlow flow;
    public final VersionUpdateInfo versionUpdateInfo;

    public UpdateCheckSuccessListener(AppUpdateManager owner, Activity activity, int updateType,
            com.google.android.play.core.appupdate.AppUpdateManager playUpdateManager, UpdateFlow flow,
            VersionUpdateInfo versionUpdateInfo) {
        this.owner = owner;
        this.activity = activity;
        this.updateType = updateType;
        this.playUpdateManager = playUpdateManager;
        this.flow = flow;
        this.versionUpdateInfo = versionUpdateInfo;
    }

    @Override
    public void onSuccess(AppUpdateInfo info) {
        // 2 is UpdateAvailability.UPDATE_AVAILABLE.
        boolean started = false;
        // A null info, any other availability value, or a type that Play disallows goes straight
        // to the link.
        if (info != null && info.updateAvailability() == 2 && info.isUpdateTypeAllowed(updateType)) {
            try {
                // An exception from the Play call is swallowed and leaves started false, so the
                // link still opens.
                started = playUpdateManager.startUpdateFlowForResult(info, activity, AppUpdateOptions.defaultOptions(updateType), 8991);
            } catch (Exception ignored) {
            }
        }
        if (!started) {
            AppUpdateManager.openUpdateLink(activity,
                    versionUpdateInfo != null ? versionUpdateInfo.updateUrl : null,
                    versionUpdateInfo != null ? versionUpdateInfo.apkUrl : null);
        }
        // finish runs after both branches; a forced update keeps the sheet open.
        flow.finish();
    }
}
