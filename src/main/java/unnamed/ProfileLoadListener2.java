/*
 * Applies a loaded profile snapshot to a DiscoverFragment, with kind choosing between two jobs.
 * Kind 0 takes a location from the deviceLocation map, falling back to ipLocation, and passes it
 * to saveUserLocation. Kind 1 copies allowDiscovery, discoveryDistance and interestedIn into the
 * fragment's fields and the SangfyPrefs preferences, then reruns applyFilters when a value changed
 * and the user list is non-empty. A null or non-existent snapshot ends either job without changes.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.Map;

public final class ProfileLoadListener2 implements OnSuccessListener {
    public final int kind;

    public ProfileLoadListener2(DiscoverFragment onSnapshotLoaded, int kind) {
        this.kind = kind;
        this.owner = onSnapshotLoaded;
    }

    public final DiscoverFragment owner;

    @Override
    public final void onSuccess(Object obj) {
        switch (kind) {
            case 0:
                DiscoverFragment onSnapshotLoaded = this.owner;

                // getClass on owner throws NullPointerException if the fragment reference is null,
                // before any work is done.
                onSnapshotLoaded.getClass();
                DocumentSnapshot snapshot = (DocumentSnapshot) obj;
                if (snapshot != null && snapshot.exists()) {
                    // First try deviceLocation
                    Map<String, Object> deviceLoc = (Map<String, Object>) snapshot.get("deviceLocation");
                    if (deviceLoc != null) {
                        Object latObj = deviceLoc.get("latitude");
                        Object lngObj = deviceLoc.get("longitude");
                        // Missing or non-numeric coordinates skip this map; Number covers both the
                        // Long and the Double values Firestore returns.
                        if (latObj instanceof Number && lngObj instanceof Number) {
                            double lat = ((Number) latObj).doubleValue();
                            double lng = ((Number) lngObj).doubleValue();
                            // Only a pair of exact zeros counts as unset; one zero alone is kept,
                            // so (0.0, 30.5) is saved.
                            if (lat != 0.0 || lng != 0.0) {
                                onSnapshotLoaded.saveUserLocation(lat, lng);
                                // Returning here keeps the IP fallback from overwriting a device
                                // location.
                                return;
                            }
                        }
                    }
                    // Fall back to ipLocation
                    Map<String, Object> ipLoc = (Map<String, Object>) snapshot.get("ipLocation");
                    if (ipLoc != null) {
                        Object latObj = ipLoc.get("latitude");
                        Object lngObj = ipLoc.get("longitude");
                        if (latObj instanceof Number && lngObj instanceof Number) {
                            double lat = ((Number) latObj).doubleValue();
                            double lng = ((Number) lngObj).doubleValue();
                            if (lat != 0.0 || lng != 0.0) {
                                onSnapshotLoaded.saveUserLocation(lat, lng);
                            }
                        }
                    }
                }
                return;
            default:
                DiscoverFragment onSnapshotLoaded2 = this.owner;

                onSnapshotLoaded2.getClass();
                DocumentSnapshot snap2 = (DocumentSnapshot) obj;
                if (snap2 == null || !snap2.exists()) {
                    return;
                }
                // Stops once the fragment is detached, since requireContext below would throw.
                if (!onSnapshotLoaded2.isAdded() || onSnapshotLoaded2.getContext() == null) return;

                Boolean newAllow = snap2.getBoolean("allowDiscovery");
                Double newDist = snap2.getDouble("discoveryDistance");
                String newInterest = snap2.getString("interestedIn");

                SharedPreferences.Editor edit = onSnapshotLoaded2.requireContext().getSharedPreferences("SangfyPrefs", Context.MODE_PRIVATE).edit();
                boolean changed = false;

                // Each setting changes only when the field is present and differs; absent fields
                // keep the current value.
                if (newAllow != null && newAllow.booleanValue() != onSnapshotLoaded2.discoveryAllowed) {
                    onSnapshotLoaded2.discoveryAllowed = newAllow;
                    edit.putBoolean("discovery_allowed", newAllow);
                    changed = true;
                }
                // Compared after narrowing to float, so differences below float precision count as
                // no change.
                if (newDist != null && newDist.floatValue() != onSnapshotLoaded2.maxDistance) {
                    onSnapshotLoaded2.maxDistance = newDist.floatValue();
                    edit.putFloat("discovery_distance", newDist.floatValue());
                    changed = true;
                }
                // Compared ignoring case, so Women against women is no change; a null current
                // value always counts as a change.
                if (newInterest != null && !newInterest.equalsIgnoreCase(onSnapshotLoaded2.interestedIn)) {
                    onSnapshotLoaded2.interestedIn = newInterest;
                    edit.putString("discovery_interested_in", newInterest);
                    changed = true;
                }
                // apply writes asynchronously and runs even when nothing was put.
                edit.apply();

                // Filtering reruns only on a real change and only once users are loaded.
                if (changed && onSnapshotLoaded2.users != null && !onSnapshotLoaded2.users.isEmpty()) {
                    onSnapshotLoaded2.applyFilters();
                }
                return;
        }
    }
}
