/*
 * When the Play update check started by the Update Now tap fails, opens the app's own update link
 * instead, passing both URLs as null when no version info is held, then ends the tap through
 * UpdateFlow.finish.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.tasks.OnFailureListener;

/** Play's update check failed after "Update Now": the store or APK link opens instead. */
public final class UpdateCheckFailureListener implements OnFailureListener {
    public final AppUpdateManager owner;
    public final Activity activity;
    public final VersionUpdateInfo versionUpdateInfo;
    public final UpdateFlow flow;
    public final int kind;

    public UpdateCheckFailureListener(AppUpdateManager owner, Activity activity, VersionUpdateInfo versionUpdateInfo, UpdateFlow flow, int kind) {
        this.owner = owner;
        this.activity = activity;
        this.versionUpdateInfo = versionUpdateInfo;
        this.flow = flow;
        this.kind = kind;
    }

    @Override
    public void onFailure(Exception e) {
        AppUpdateManager.openUpdateLink(activity,
                versionUpdateInfo != null ? versionUpdateInfo.updateUrl : null,
                versionUpdateInfo != null ? versionUpdateInfo.apkUrl : null);
        // finish runs after the link is opened, so the progress clears and a non-forced sheet
        // closes.
        flow.finish();
    }
}
