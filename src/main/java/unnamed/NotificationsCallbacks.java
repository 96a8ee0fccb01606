package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belrotro.sangfy.ui.notifications.NotificationsActivity;

/** The notifications screen's list host: pull-to-refresh reloads the list; rows reach the screen through activity. */
public final class NotificationsCallbacks implements SwipeRefreshLayout.OnRefreshListener {
    public final NotificationsActivity activity;

    public NotificationsCallbacks(NotificationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        this.activity.h();
    }
}
