/*
 * Handles the AppUpdateInfo result from Play Core. When an update is available or already in
 * progress and the requested update type is allowed, it starts the in-app update flow and closes
 * the prompt dialog. Otherwise, or if starting the flow throws, it opens the fallback update link
 * and finishes the update flow holder. A result that arrives after the activity has begun
 * finishing is ignored.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;

public final class ResultSuccessListener implements OnSuccessListener {

    public final AppUpdateManager owner;
    public final Activity activity;
    public final int requestCode;
    public final UpdateFlow dialogHolder;
    public final VersionUpdateInfo fallbackInfo;

    public ResultSuccessListener(AppUpdateManager updateManager, Activity activity, int requestCode, com.google.android.play.core.appupdate.AppUpdateManager updateFlow, UpdateFlow dialogHolder, VersionUpdateInfo fallbackInfo) {
        this.owner = updateManager;
        this.activity = activity;
        this.requestCode = requestCode;
        this.dialogHolder = dialogHolder;
        this.fallbackInfo = fallbackInfo;
    }

    @Override
    public final void onSuccess(Object o) {
        AppUpdateInfo info = (AppUpdateInfo) o;
        this.owner.getClass();
        Activity activity = this.activity;
        // A finishing activity cannot host the update flow or a dialog, so the result is dropped.
        if (activity.isFinishing()) {
            return;
        }

        int status = info.updateAvailability();
        UpdateFlow dialogHolder = this.dialogHolder;
        boolean updatePrompted = false;

        // Availability 2 and 3 are UPDATE_AVAILABLE and DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS;
        // requestCode is passed as the update type to defaultOptions.
        if ((status == 2 || status == 3) && info.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(requestCode))) {
            try {
                // 8991 is the request code that the flow's result is delivered with.
                this.owner.getPlayUpdateManager(activity).startUpdateFlowForResult(info, activity, AppUpdateOptions.defaultOptions(requestCode), 8991);
                BottomSheetDialog dialog = dialogHolder.dialog;
                if (dialog.isShowing()) dialog.dismiss();
                // Set only after the flow has started, so an exception from the start call leaves
                // it false and the link fallback below runs.
                updatePrompted = true;
            } catch (Exception e) {
                // The exception is not rethrown; control falls through to the fallback.
                e.getMessage();
            }
        }

        // Fall back to opening the update link when the in-app flow was not started
        if (!updatePrompted) {
            VersionUpdateInfo fallback = this.fallbackInfo;
            // Without fallback info, null store and APK links are passed.
            AppUpdateManager.openUpdateLink(activity, fallback != null ? fallback.updateUrl : null, fallback != null ? fallback.apkUrl : null);
            // The holder is finished only on this path; when the in-app flow starts, only its
            // dialog is dismissed.
            dialogHolder.finish();
        }
    }
}
