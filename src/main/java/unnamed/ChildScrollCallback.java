package unnamed;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Tells a SwipeRefreshLayout whether its list can still scroll up, so a pull only refreshes at the
 * top. Kind 26 is the Home feed list.
 */
public final class ChildScrollCallback implements SwipeRefreshLayout.OnChildScrollUpCallback {
    public final Object owner;
    public final int kind;

    public ChildScrollCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
        switch (kind) {
            case 26: {
                HomeFragment fragment = (HomeFragment) owner;
                return fragment.feedRecycler != null && fragment.feedRecycler.canScrollVertically(-1);
            }
            default:
                return child != null && child.canScrollVertically(-1);
        }
    }
}
