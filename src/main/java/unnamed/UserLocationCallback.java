package unnamed;

/** Told the device's current location fix (CompositeCallback's DiscoverFragment role). */
public interface UserLocationCallback {
    void onLocationResult(GeoPoint location);
}
