/*
 * Handles a failed profile load for a ProfileFragment, with type selecting the request. Type 0 and
 * any type other than 1 reselect tab 2 when it is the current tab, so that tab redraws. Type 1
 * shows the content and stops the swipe-refresh spinner.
 */
package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.tasks.OnFailureListener;

public final class RefreshFailureListener implements OnFailureListener {
    public final ProfileFragment owner;
    public final int type;

    public RefreshFailureListener(ProfileFragment owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onFailure(java.lang.Exception exception) {
        switch(this.type) {
            case 0:
                if (this.owner.currentTab == 2) {
                    this.owner.selectTab(2);
                }
                return;
            case 1:
                ProfileFragment profileFragment = this.owner;
                profileFragment.showContent();
                SwipeRefreshLayout refreshLayout = profileFragment.refreshLayout;
                // The layout may be null, so it is checked before the spinner is stopped.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                return;
            default:  {
                if (this.owner.currentTab == 2) {
                    this.owner.selectTab(2);
                    return;
                }
                return;
            }
        }
    }
}
