/*
 * When the Play update check of checkForUpdate fails, the same version info is shown in the app's
 * own update sheet through AppUpdateManager.showUpdateDialog, so the offer still reaches the user;
 * the exception is not inspected.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * A failed Play update check falls back to the app's own update sheet.
 */
public final class UpdateInfoFailureListener implements OnFailureListener {
    public final int kind;
    public final AppUpdateManager owner;
    public final Activity activity;
    public final VersionUpdateInfo versionUpdateInfo;

    public UpdateInfoFailureListener(AppUpdateManager owner, Activity activity, VersionUpdateInfo versionUpdateInfo, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.activity = activity;
        this.versionUpdateInfo = versionUpdateInfo;
    }

    @Override
    public final void onFailure(Exception e) {
        this.owner.showUpdateDialog(this.activity, this.versionUpdateInfo);
    }
}
