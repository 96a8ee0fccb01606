package unnamed;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * A list in a sheet failed to load: the spinner goes and the empty text says so. Kind 0 is the
 * account centre's device list, 2 and 3 the share sheets' people lists.
 */
public final class DeviceListFailureListener implements OnFailureListener {
    public final View progress;
    public final TextView emptyText;
    public final int kind;

    public DeviceListFailureListener(View progress, TextView emptyText, int kind) {
        this.progress = progress;
        this.emptyText = emptyText;
        this.kind = kind;
    }

    @Override
    public final void onFailure(Exception e) {
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
        if (emptyText != null) {
            emptyText.setText(kind == 0 ? "Failed to load devices" : "Failed to load users");
            emptyText.setVisibility(View.VISIBLE);
        }
    }
}
