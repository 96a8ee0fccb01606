/*
 * Resets the update sheet after one Update Now attempt, however it ended; each view reference may
 * be null and is checked before use.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * One "Update Now" tap on the update sheet: finish() hides the progress, restores the button's
 * text and closes the sheet unless the update is forced.
 */
public final class UpdateFlow {
    public final BottomSheetDialog dialog;
    public final ProgressBar progressBar;
    public final VersionUpdateInfo versionUpdateInfo;
    public final TextView statusText;

    public UpdateFlow(BottomSheetDialog dialog, ProgressBar progressBar, VersionUpdateInfo versionUpdateInfo, TextView statusText) {
        this.dialog = dialog;
        this.progressBar = progressBar;
        this.versionUpdateInfo = versionUpdateInfo;
        this.statusText = statusText;
    }

    public void finish() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (statusText != null) {
            // An empty or missing actionButtonText falls back to "Update Now".
            statusText.setText(versionUpdateInfo != null && !TextUtils.isEmpty(versionUpdateInfo.actionButtonText)
                    ? versionUpdateInfo.actionButtonText : "Update Now");
        }
        // Without version info the update counts as not forced. A forced update leaves the sheet
        // showing, and the isShowing check avoids dismissing a dialog that is already closed.
        boolean forced = versionUpdateInfo != null && versionUpdateInfo.forceUpdate;
        if (!forced && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
