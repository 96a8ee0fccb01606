package unnamed;

import com.google.android.gms.tasks.OnFailureListener;

/** Kind 1: marking a used 2FA backup code failed, so the sign-in check reports an error. */
public final class TaskErrorHandler implements OnFailureListener {
    public final TaggedAdapter adapter;
    public final int kind;

    public TaskErrorHandler(TaggedAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void onFailure(Exception e) {
        adapter.showError("Error validating backup recovery code. Please try again.");
    }
}
