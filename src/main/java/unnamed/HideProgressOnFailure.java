package unnamed;

import android.view.View;
import android.widget.ProgressBar;

import com.google.android.gms.tasks.OnFailureListener;

public final class HideProgressOnFailure implements OnFailureListener {
    public final ProgressBar progressBar;
    public final int mode;

    public HideProgressOnFailure(ProgressBar progressBar, int mode) {
        this.mode = mode;
        this.progressBar = progressBar;
    }

    @Override
    public final void onFailure(Exception e) {
        // Both modes behave the same: on any failure the bar is GONE, so it also
        // stops taking layout space. A null bar is ignored.
        switch (this.mode) {
            case 0: {
                View view = this.progressBar;
                if (view != null) {
                    view.setVisibility(View.GONE);
                    return;
                }
                return;
            }
            default: {
                View view = this.progressBar;
                if (view != null) {
                    view.setVisibility(View.GONE);
                    return;
                }
                return;
            }
        }
    }
}
