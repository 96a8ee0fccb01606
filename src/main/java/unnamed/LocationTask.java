/*
 * Reverse-geocodes a Location's latitude and longitude on whatever thread runs this task, then
 * posts the resulting GeoPoint, the callback and the shared flags array to LocationHelper's
 * mainHandler inside a OnceRunnable, so the callback is delivered on that handler's thread. The
 * mode field only decides which OnceRunnable constructor is used and, for the four-argument one,
 * whether 0 or 2 is passed.
 */
package unnamed;

import android.content.Context;
import android.location.Location;

public final class LocationTask implements Runnable {
    public final int mode;
    public final Context context;
    public final Location location;
    public final LocationCallback callback;
    /**
     * Held by reference and handed on to the posted OnceRunnable, so this task and that runnable
     * share one array.
     */
    public final boolean[] flags;

    public LocationTask(Context context, Location location, LocationCallback callback, boolean[] flags, int mode) {
        this.mode = mode;
        this.context = context;
        this.location = location;
        this.callback = callback;
        this.flags = flags;
    }

    /**
     * This constructor always sets mode 1, so run takes the branch that uses the three-argument
     * OnceRunnable.
     */
    public LocationTask(Context context, Location location, boolean[] flags, LocationCallback callback) {
        this.mode = 1;
        this.context = context;
        this.location = location;
        this.flags = flags;
        this.callback = callback;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        LocationCallback callback = this.callback;
        boolean[] flags = this.flags;
        switch (mode) {
            case 0: {
                Location loc = location;
                GeoPoint point = LocationHelper.reverseGeocode(context, loc.getLatitude(), loc.getLongitude());
                LocationHelper.mainHandler.post(new OnceRunnable(callback, flags, point, 0));
                break;
            }
            case 1: {
                Location loc = location;
                GeoPoint point = LocationHelper.reverseGeocode(context, loc.getLatitude(), loc.getLongitude());
                LocationHelper.mainHandler.post(new OnceRunnable(flags, callback, point));
                break;
            }
            // Any mode other than 0 and 1, for example 5, lands here and is passed on as 2.
            default: {
                Location loc = location;
                GeoPoint point = LocationHelper.reverseGeocode(context, loc.getLatitude(), loc.getLongitude());
                LocationHelper.mainHandler.post(new OnceRunnable(callback, flags, point, 2));
                break;
            }
        }
    }
}
