/*
 * Holds a titled latitude/longitude pair; all three fields are final and set only by the
 * constructor.
 */
package unnamed;

public final class GeoPoint {
    public final double latitude;
    public final double longitude;
    public final String title;

    public GeoPoint(final String title, final double latitude, final double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.title = title;
    }
}
