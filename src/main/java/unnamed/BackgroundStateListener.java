/*
 * Pauses and resumes token refreshing as the app moves between background and foreground. While
 * backgrounded, the pending refresh callback is removed. On return to the foreground, a refresh is
 * scheduled again only if the owner's activeCount is positive.
 */
package unnamed;

import com.google.android.gms.common.api.internal.BackgroundDetector;

public final class BackgroundStateListener implements BackgroundDetector.BackgroundStateChangeListener {
    public final RefreshController owner;

    public BackgroundStateListener(RefreshController refreshController) {
        this.owner = refreshController;
    }

    @Override
    public final void onBackgroundStateChanged(boolean isInBackground) {
        if (isInBackground) {
            this.owner.inBackground = true;
            TokenRefresher refresher = this.owner.tokenRefresher;
            refresher.handler.removeCallbacks(refresher.refreshTask);
        } else {
            this.owner.inBackground = false;
            if (this.owner.activeCount > 0 && !this.owner.inBackground) {
                this.owner.tokenRefresher.scheduleRefresh();
            }
        }
    }
}
