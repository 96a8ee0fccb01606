/*
 * One ViewPager2 callback class fills four roles, chosen by the type code given at construction.
 * target is cast for that role on each event, so a target of the wrong kind fails with
 * ClassCastException the first time a branch uses it. The no-arg constructor builds the forwarding
 * role with an empty list, and that role passes all three events on in list order. The other roles
 * react only to some events and send the rest to the base class: no role except forwarding handles
 * scroll offsets, and tab sync ignores scroll-state changes.
 */
package unnamed;

import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.belrotro.sangfy.ui.home.PostDetailActivity;
import com.belrotro.sangfy.ui.profile.FollowersFollowingActivity;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

/**
 * Page change callback whose behaviour depends on {@code type}:
 *
 * <ul>
 *   <li>{@link #TYPE_FORWARDING_LIST} — forwards every event to a list of registered callbacks.</li>
 *   <li>{@link #TYPE_TAB_SYNC} — selects the tab in {@link FollowersFollowingActivity} and
 *       applies the current search text to the shown list.</li>
 *   <li>{@link #TYPE_FRAGMENT_MANAGER} — calls
 *       {@link UploadResultHandler#refreshFragmentVisibility(boolean)}.</li>
 *   <li>any other value — updates the media counter in {@link PostDetailActivity}.</li>
 * </ul>
 */
public final class PageChangeDispatcher extends ViewPager2.OnPageChangeCallback {

    static final int TYPE_FORWARDING_LIST = 0;
    static final int TYPE_TAB_SYNC = 1;
    static final int TYPE_FRAGMENT_MANAGER = 2;

    /**
     * Selects the role; any value other than 0, 1 or 2 falls to the media-counter branch in
     * onPageSelected.
     */
    public final int type;

    /**
     * An ArrayList of callbacks, a FollowersFollowingActivity, an UploadResultHandler or a
     * PostDetailActivity, matching type.
     */
    public final Object target;

    public PageChangeDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onPageScrollStateChanged(int state) {
        switch (type) {
            case TYPE_FORWARDING_LIST:
                // The for-each iterator can throw ConcurrentModificationException if a callback
                // changes the list during dispatch, and that is rethrown as IllegalStateException
                // to name the unsupported use.
                try {
                    for (ViewPager2.OnPageChangeCallback inner : (ArrayList<ViewPager2.OnPageChangeCallback>) target) {
                        inner.onPageScrollStateChanged(state);
                    }
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException(
                            "Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
                break;

            // Scroll-state changes and page selections both refresh visibility with false, while
            // scroll offsets are ignored for this role.
            case TYPE_FRAGMENT_MANAGER:
                ((UploadResultHandler) target).refreshFragmentVisibility(false);
                break;

            // Tab sync and the media-counter role end up here, so only the base class sees their
            // scroll-state changes.
            default:
                super.onPageScrollStateChanged(state);
                break;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPx) {
        switch (type) {
            case TYPE_FORWARDING_LIST:
                try {
                    for (ViewPager2.OnPageChangeCallback inner : (ArrayList<ViewPager2.OnPageChangeCallback>) target) {
                        inner.onPageScrolled(position, positionOffset, positionOffsetPx);
                    }
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException(
                            "Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
                break;

            default:
                super.onPageScrolled(position, positionOffset, positionOffsetPx);
                break;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onPageSelected(int position) {
        switch (type) {
            case TYPE_FORWARDING_LIST:
                try {
                    for (ViewPager2.OnPageChangeCallback inner : (ArrayList<ViewPager2.OnPageChangeCallback>) target) {
                        inner.onPageSelected(position);
                    }
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException(
                            "Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
                break;

            case TYPE_TAB_SYNC: {
                FollowersFollowingActivity activity = (FollowersFollowingActivity) target;
                // The selected position is stored in pendingLoads before the tab is selected.
                activity.pendingLoads = position;
                activity.selectTab(position);
                // A null search text is treated as an empty query.
                String currentQuery = activity.searchInput.getText() != null
                        ? activity.searchInput.getText().toString() : "";
                // Looks up this page's fragment in the activity cache; a page with no cached
                // fragment is skipped, and a fragment without an adapter only stores the query.
                FollowListFragment active = (FollowListFragment) activity.cache.get(position);
                if (active != null) {
                    active.searchQuery = currentQuery;
                    UserListAdapter adapter = active.adapter;
                    if (adapter != null) {
                        // Filtering comes before updateEmptyState, so the empty view is computed
                        // from the filtered list.
                        adapter.filter(currentQuery);
                        active.updateEmptyState();
                    }
                }
                break;
            }
            case TYPE_FRAGMENT_MANAGER:
                ((UploadResultHandler) target).refreshFragmentVisibility(false);
                break;

            default:
                super.onPageSelected(position);
                PostDetailActivity activity = (PostDetailActivity) target;
                // The bounds check skips the backdrop load for a position outside mediaUrls, but
                // the counter below is still updated.
                if (position >= 0 && position < activity.mediaUrls.size()) {
                    activity.loadBackdrop(activity.mediaUrls.get(position));
                }
                if (activity.txtMediaCount != null) {
                    // The counter is 1-based: position 0 with three URLs shows "1/3".
                    activity.txtMediaCount.setText((position + 1) + "/" + activity.mediaUrls.size());
                }
                break;
        }
    }

    /**
     * Default forwarding role with an empty callback list of initial capacity 3, so events do
     * nothing until callbacks are added to target.
     */
    public PageChangeDispatcher() {
        this.type = TYPE_FORWARDING_LIST;
        this.target = new ArrayList<ViewPager2.OnPageChangeCallback>(3);
    }

}
