// Stand-in for AppMetrica's internal location controller (jc) (library insides merged into BackgroundTask); plain: no location is tracked.
package io.appmetrica.analytics.impl;

import io.appmetrica.analytics.locationapi.internal.LocationControllerObserver;

public class jc {
    public static void a(jc controller, LocationControllerObserver observer, boolean enabled) {
    }
}
