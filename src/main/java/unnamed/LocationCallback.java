package unnamed;

/**
 * Receives the result of LocationHelper.requestCurrentLocation: the reverse-geocoded fix, or an
 * error text.
 */
public interface LocationCallback {
    void onLocation(GeoPoint location);

    void onError(String error);
}
