/*
 * A single callback object bound to a DiscoverFragment serves four roles. It tells the
 * SwipeRefreshLayout whether the list can still scroll up, and it handles the location permission
 * result map. It also reloads location and users on refresh, and it stores a filter value chosen
 * by its index.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.Map;

public final class LocationPermissionCallback implements ResultCallback4, SwipeRefreshLayout.OnChildScrollUpCallback, SwipeRefreshLayout.OnRefreshListener, FilterChangeListener {
    public final int index;
    public final DiscoverFragment host;

    public LocationPermissionCallback(DiscoverFragment discoverFragment, int i) {
        this.index = i;
        this.host = discoverFragment;
    }

    @Override
    public final boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
        // A true result leaves the drag gesture to the list, so a refresh can start only when the
        // list is missing, hidden or already at its top.
        DiscoverFragment discoverFragment = this.host;
        View view = discoverFragment.recyclerView;
        // Scrolling up is possible only if the list exists, is VISIBLE and can still move up.
        return view != null && view.getVisibility() == View.VISIBLE && discoverFragment.recyclerView.canScrollVertically(-1);
    }

    @Override // unnamed.ResultCallback4
    public final void onResult(Object obj) {
        Map map = (Map) obj;
        DiscoverFragment discoverFragment = this.host;
        // A permission missing from the map counts as not granted, so an empty map shows the
        // denial toast.
        Boolean notGranted = Boolean.FALSE;
        Boolean fineGranted = (Boolean) map.getOrDefault("android.permission.ACCESS_FINE_LOCATION", notGranted);
        Boolean coarseGranted = (Boolean) map.getOrDefault("android.permission.ACCESS_COARSE_LOCATION", notGranted);
        Boolean granted = Boolean.TRUE;
        // Either the fine or the coarse grant is enough; calling equals on Boolean.TRUE also
        // treats a null value as not granted, without unboxing it.
        if (granted.equals(fineGranted) || granted.equals(coarseGranted)) {
            discoverFragment.requestLocation();
        } else if (discoverFragment.getContext() != null) {
            Toast.makeText(discoverFragment.getContext(), "Location permission denied. Distances may vary.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onRefresh() {
        DiscoverFragment discoverFragment = this.host;
        // The location request is made before the user list is loaded.
        discoverFragment.requestLocation();
        discoverFragment.loadUsers();
    }

    /** Index 1, 2 and 3 pick pronoun, orientation and distance; any other index sets the age filter. */
    @Override
    public final void onChange(String value) {
        switch (this.index) {
            case 1:
                this.host.pronounFilter = value;
                break;
            case 2:
                this.host.orientationFilter = value;
                break;
            case 3:
                this.host.distanceFilter = value;
                break;
            default:
                this.host.ageFilter = value;
                break;
        }
    }
}
