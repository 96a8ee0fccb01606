// Stand-in for AppMetrica's okhttp event-listener holder (d) (library insides merged into SwitchCallback); plain.
package io.appmetrica.analytics.networkokhttp.impl;

import okhttp3.EventListener;

public class d {
    public EventListener listener = EventListener.NONE;
}
