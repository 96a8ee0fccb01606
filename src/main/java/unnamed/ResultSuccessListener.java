package unnamed;

import android.app.Activity;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class ResultSuccessListener implements OnSuccessListener {

    public final ye owner;
    public final Activity activity;
    public final int requestCode;
    public final ContextHolder dialogHolder;
    public final ErrorTask fallbackInfo;

    public ResultSuccessListener(ye updateManager, Activity activity, int requestCode, Cancelable updateFlow, ContextHolder dialogHolder, ErrorTask fallbackInfo) {
        this.owner = updateManager;
        this.activity = activity;
        this.requestCode = requestCode;
        this.dialogHolder = dialogHolder;
        this.fallbackInfo = fallbackInfo;
    }

    @Override
    public final void onSuccess(Object o) {
        AppUpdateResult info = (AppUpdateResult) o;
        this.owner.getClass();
        Activity activity = this.activity;
        if (activity.isFinishing()) {
            return;
        }

        int status = info.updateAvailability;
        ContextHolder dialogHolder = this.dialogHolder;
        boolean updatePrompted = false;

        // The in-app flow is tried only for statuses 2 and 3, and only when the requested update
        // type is allowed.
        if ((status == 2 || status == 3) && info.isUpdateTypeAllowed(pv4.a(requestCode)) != null) {
            // Any exception from starting the flow is swallowed, leaving updatePrompted false so
            // the fallback still runs.
            try {
                Cancelable.startUpdateFlow(info, activity, pv4.a(requestCode));
                BottomSheetDialog dialog = (BottomSheetDialog) dialogHolder.dialog;
                if (dialog.isShowing()) dialog.dismiss();
                updatePrompted = true;
            } catch (Exception e) {
                e.getMessage();
            }
        }

        // Fall back to opening the update link when the in-app flow was not started
        if (!updatePrompted) {
            ErrorTask fallback = this.fallbackInfo;
            // Without fallback info, null URL and package are passed.
            ye.u(activity, fallback != null ? fallback.url : null, fallback != null ? fallback.packageName : null);
            dialogHolder.dismissDialog();
        }
    }
}
