package unnamed;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** Pull to refresh. Kind 12 is the Home feed: it reloads the posts and the stories row. */
public final class SwipeRefreshCallback implements SwipeRefreshLayout.OnRefreshListener {
    public final int kind;
    public final Object owner;
    public final View view;

    public SwipeRefreshCallback(int kind, Object owner, View view) {
        this.kind = kind;
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onRefresh() {
        switch (kind) {
            case 12: {
                HomeFragment fragment = (HomeFragment) owner;
                fragment.loadPosts();
                fragment.loadFollowingAndStories();
                return;
            }
            default:
                return;
        }
    }
}
