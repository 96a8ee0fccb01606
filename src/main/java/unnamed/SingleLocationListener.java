/*
 * Location listener for one fix: on the first update it unregisters itself and hands the location
 * to a `LocationTask` (mode 2) on `LocationHelper`'s background executor. The `resolved` array is
 * passed through unchanged, so any code holding the same array shares that flag. The status and
 * provider callbacks do nothing.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.concurrent.Executor;

public final class SingleLocationListener implements LocationListener {
    public final Context context;
    public final LocationCallback callback;
    public final LocationManager locationManager;
    public final boolean[] resolved;

    public SingleLocationListener(LocationManager locationManager, Context context, LocationCallback callback, boolean[] resolved) {
        this.locationManager = locationManager;
        this.context = context;
        this.callback = callback;
        this.resolved = resolved;
    }

    @Override
    public final void onLocationChanged(final Location freshLocation) {
        try {
            // Any exception from unregistering is swallowed, so the fix is still delivered.
            locationManager.removeUpdates(this);
        } catch (Exception ignored) {}
        Executor backgroundExecutor = LocationHelper.backgroundExecutor;
        backgroundExecutor.execute(new LocationTask(context, freshLocation, callback, resolved, 2));
    }

    @Override
    public final void onStatusChanged(final String provider, int status, Bundle extras) {}

    @Override
    public final void onProviderEnabled(final String provider) {}

    @Override
    public final void onProviderDisabled(final String provider) {}
}
