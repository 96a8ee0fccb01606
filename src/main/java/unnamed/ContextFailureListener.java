package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

/** A write made from a sheet failed: kind 0 a report could not be submitted. */
public final class ContextFailureListener implements OnFailureListener {
    public final Context context;
    public final int kind;

    public ContextFailureListener(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void onFailure(Exception e) {
        Toast.makeText(context, "Failed to submit report. Please try again.", Toast.LENGTH_SHORT).show();
    }
}
