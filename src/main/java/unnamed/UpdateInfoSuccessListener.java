package unnamed;

import android.app.Activity;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;

/**
 * Answers the Play update check of AppUpdateManager.checkForUpdate. An update that Play offers runs
 * its own flow (immediate when the update is forced, else flexible, with the install listener that
 * offers a restart once it is downloaded); MainActivity gets the flow's result as request 8991.
 * Anything else shows the app's own update sheet.
 */
public final class UpdateInfoSuccessListener implements OnSuccessListener<AppUpdateInfo> {
    public final int kind;
    public final AppUpdateManager owner;
    public final Activity activity;
    public final com.google.android.play.core.appupdate.AppUpdateManager playUpdateManager;
    public final VersionUpdateInfo versionUpdateInfo;

    public UpdateInfoSuccessListener(AppUpdateManager owner, Activity activity,
            com.google.android.play.core.appupdate.AppUpdateManager playUpdateManager,
            VersionUpdateInfo versionUpdateInfo, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.activity = activity;
        this.playUpdateManager = playUpdateManager;
        this.versionUpdateInfo = versionUpdateInfo;
    }

    @Override
    public final void onSuccess(AppUpdateInfo info) {
        if (this.activity.isFinishing()) {
            return;
        }
        // 1 is AppUpdateType.IMMEDIATE, 0 FLEXIBLE; 2 is UpdateAvailability.UPDATE_AVAILABLE.
        int updateType = this.versionUpdateInfo.forceUpdate ? 1 : 0;
        if (info != null && info.updateAvailability() == 2 && info.isUpdateTypeAllowed(updateType)) {
            try {
                if (updateType == 0) {
                    this.owner.registerInstallListener(this.activity);
                }
                if (this.playUpdateManager.startUpdateFlowForResult(info, this.activity,
                        AppUpdateOptions.defaultOptions(updateType), 8991)) {
                    return;
                }
            } catch (Exception ignored) {
            }
        }
        this.owner.showUpdateDialog(this.activity, this.versionUpdateInfo);
    }
}
