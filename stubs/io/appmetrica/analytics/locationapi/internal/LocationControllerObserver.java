// Stand-in for AppMetrica's LocationControllerObserver (library insides merged into BackgroundTask); plain.
package io.appmetrica.analytics.locationapi.internal;

public interface LocationControllerObserver {
}
