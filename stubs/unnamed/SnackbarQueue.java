// Stand-in for material's SnackbarManager (library insides merged into AppUpdateManager); plain: one snackbar at a time, no timeouts.
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class SnackbarQueue {
    private static SnackbarQueue instance;

    public final Object lock = new Object();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Object current;
    public Object next;

    public static synchronized SnackbarQueue getInstance() {
        if (instance == null) {
            instance = new SnackbarQueue();
        }
        return instance;
    }

    public boolean isCurrent(QueueCallback callback) {
        return current != null && ((QueueRecord) current).callback.get() == callback;
    }

    /** The stand-in keeps no timeouts: a snackbar stays until it is dismissed. */
    public void scheduleTimeout(QueueRecord record) {
    }

    public boolean cancelRecord(QueueRecord record, int event) {
        QueueCallback callback = record.callback.get();
        if (callback == null) {
            return false;
        }
        handler.removeCallbacksAndMessages(record);
        callback.dismiss(event);
        return true;
    }

    public void showNext() {
        if (next == null) {
            return;
        }
        current = next;
        next = null;
        QueueCallback callback = ((QueueRecord) current).callback.get();
        if (callback != null) {
            callback.show();
        } else {
            current = null;
        }
    }
}
