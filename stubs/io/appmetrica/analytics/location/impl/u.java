// Stand-in for AppMetrica's location provider internals (u) (library insides merged into ObjectDispatcher); plain: no location is read.
package io.appmetrica.analytics.location.impl;

import android.location.LocationManager;

public class u {
    public static Object a(u owner, LocationManager locationManager) {
        return null;
    }
}
