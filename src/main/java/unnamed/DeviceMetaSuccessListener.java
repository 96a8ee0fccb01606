package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.Map;

/**
 * Reads this device's saved location (users/{uid}/devices/{deviceId}/private/meta, deviceLocation)
 * for Discover when it knows none yet, and recomputes the distance labels from it.
 */
public final class DeviceMetaSuccessListener implements OnSuccessListener<DocumentSnapshot> {
    public final DiscoverFragment fragment;
    public final int kind;

    public DeviceMetaSuccessListener(DiscoverFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onSuccess(DocumentSnapshot document) {
        if (document == null || !document.exists() || !fragment.isAdded()) return;
        if (fragment.userLat != 0.0 || fragment.userLng != 0.0) return;
        Object location = document.get("deviceLocation");
        if (!(location instanceof Map)) return;
        Object latitude = ((Map) location).get("latitude");
        Object longitude = ((Map) location).get("longitude");
        if (!(latitude instanceof Number) || !(longitude instanceof Number)) return;
        fragment.userLat = ((Number) latitude).doubleValue();
        fragment.userLng = ((Number) longitude).doubleValue();
        fragment.updateDistances();
    }
}
