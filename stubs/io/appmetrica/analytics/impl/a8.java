// Stand-in for AppMetrica's UI-mode reader (a8) (library insides merged into MultiDispatchAdapter); plain: the current mode type.
package io.appmetrica.analytics.impl;

import android.app.UiModeManager;

public final class a8 {
    public static Object a(UiModeManager manager) {
        return manager != null ? manager.getCurrentModeType() : null;
    }
}
