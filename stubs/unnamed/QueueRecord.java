// Stand-in for material's SnackbarManager.SnackbarRecord (library insides merged into AppUpdateManager); plain.
package unnamed;

import java.lang.ref.WeakReference;

public final class QueueRecord {
    public int duration;
    public final WeakReference<QueueCallback> callback;

    public QueueRecord(int duration, QueueCallback callback) {
        this.duration = duration;
        this.callback = new WeakReference<>(callback);
    }
}
