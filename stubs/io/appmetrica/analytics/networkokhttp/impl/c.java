// Stand-in for AppMetrica's okhttp event-listener factory (c) (library insides merged into SwitchCallback); plain.
package io.appmetrica.analytics.networkokhttp.impl;

import okhttp3.Call;
import okhttp3.EventListener;

public final class c {
    public static EventListener a(d holder, Call call) {
        return holder.listener;
    }
}
