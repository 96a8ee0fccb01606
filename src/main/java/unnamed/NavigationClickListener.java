/*
 * Maps each header or empty-state button, by kind, to one action: start an activity, switch
 * MainActivity's tab, or scroll the feed to the top. Several kinds share one action; for example,
 * 2, 3 and 11 all open tab 2.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.belrotro.sangfy.MainActivity;
import com.belrotro.sangfy.ui.notifications.NotificationsActivity;
import com.belrotro.sangfy.ui.rewards.RewardsActivity;
import com.belrotro.sangfy.ui.search.SearchActivity;

/**
 * Home's header and empty-state buttons; kind names the button.
 * 0 rewards, 1 notifications, 2 add post, 3 header create, 4 own avatar, 5 see all recommended,
 * 6 see all trending, 7 see all suggested, 8 logo, 9 search, 10 empty-state explore,
 * 11 empty-state create post.
 */
public final class NavigationClickListener implements View.OnClickListener {
    public final HomeFragment fragment;
    public final int kind;

    public NavigationClickListener(HomeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        Context context = fragment.getContext();
        // A fragment that is no longer attached has no context, and the click is then ignored,
        // since the intents need one.
        if (context == null) return;
        switch (kind) {
            case 0:
                fragment.startActivity(new Intent(context, RewardsActivity.class));
                return;
            case 1:
                fragment.startActivity(new Intent(context, NotificationsActivity.class));
                return;
            case 2:
            case 3:
            case 11:
                openTab(2);
                return;
            case 4:
                openTab(4);
                return;
            case 5:
            case 7:
            case 10:
                openTab(1);
                return;
            case 6:
            case 9:
                fragment.startActivity(new Intent(context, SearchActivity.class));
                return;
            case 8:
                // The logo scrolls the feed back to its first item, but only when the recycler
                // exists.
                if (fragment.feedRecycler != null) fragment.feedRecycler.smoothScrollToPosition(0);
                return;
            // Unlisted kinds do nothing.
            default:
                return;
        }
    }

    private void openTab(int index) {
        // Tab switching needs MainActivity; hosted anywhere else, or detached with a null
        // activity, the tab buttons do nothing.
        if (fragment.getActivity() instanceof MainActivity) {
            ((MainActivity) fragment.getActivity()).selectTab(index);
        }
    }
}
