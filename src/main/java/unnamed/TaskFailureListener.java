/*
 * Reacts to a failed task for an AppUpdateManager, with the response chosen by kind. Kind 0 posts
 * a PostRunnable to the manager's Handler, carrying the listener and
 * AppUpdateManager.defaultConfig(), so the listener receives the fallback on that Handler's
 * thread. Any other kind calls fetchSystemConfig with the same listener. The exception itself is
 * never read.
 */
package unnamed;

import android.os.Handler;

import com.google.android.gms.tasks.OnFailureListener;

public final class TaskFailureListener implements OnFailureListener {
    public final int kind;
    public final AppUpdateManager owner;
    public final ConfigListener handler;

    public TaskFailureListener(AppUpdateManager appUpdateManager, ConfigListener taskListener, int i) {
        this.kind = i;
        this.owner = appUpdateManager;
        this.handler = taskListener;
    }

    @Override
    public final void onFailure(Exception e) {
        switch (this.kind) {
            case 0:
                AppUpdateManager appUpdateManager = this.owner;
                appUpdateManager.getClass();
                ((Handler) appUpdateManager.handler).post(new PostRunnable(this.handler, AppUpdateManager.defaultConfig(), 1));
                return;
            default:
                AppUpdateManager appUpdateManager2 = this.owner;
                appUpdateManager2.fetchSystemConfig(this.handler);
                return;
        }
    }
}
