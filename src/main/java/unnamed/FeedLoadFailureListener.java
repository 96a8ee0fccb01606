package unnamed;

import android.view.View;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * A failed Home feed read. Kinds 0 and 1 stop the refresh spinner and show the empty state when
 * nothing is shown yet; kind 2 ends the pending page so scrolling can ask again.
 */
public final class FeedLoadFailureListener implements OnFailureListener {
    public final HomeFragment fragment;
    public final int kind;

    public FeedLoadFailureListener(HomeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onFailure(Exception e) {
        HomeFragment fragment = this.fragment;
        if (kind == 2) {
            fragment.hasPendingUpload = false;
            if (fragment.bottomLoader != null) fragment.bottomLoader.setVisibility(View.GONE);
            return;
        }
        if (!fragment.isAdded()) return;
        if (fragment.swipeRefresh != null) fragment.swipeRefresh.setRefreshing(false);
        if (fragment.postAdapter == null || fragment.postAdapter.getItemCount() == 0) fragment.showFeedState(false);
    }
}
