package unnamed;

import android.view.View;

import com.belrotro.sangfy.ui.profile.FollowersFollowingActivity;

/**
 * Clicks of the followers/following screen: 0 clears the search, 1 and 2 show the followers and
 * following pages (the page callback restyles the tabs), 3 goes back.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final FollowersFollowingActivity activity;
    public final int kind;

    public ClickDispatcher(FollowersFollowingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                activity.searchInput.setText("");
                return;
            case 1:
                activity.pager.setCurrentItem(FollowersFollowingActivity.TAB_FOLLOWERS);
                return;
            case 2:
                activity.pager.setCurrentItem(1);
                return;
            default:
                activity.finish();
        }
    }
}
