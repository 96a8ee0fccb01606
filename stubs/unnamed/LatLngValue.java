// Stand-in for Firestore's proto LatLng / GeoPoint (library insides merged into TaggedAdapter); plain.
package unnamed;

public final class LatLngValue {
    public final double latitude;
    public final double longitude;

    public LatLngValue(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double y() {
        return latitude;
    }

    public double z() {
        return longitude;
    }
}
